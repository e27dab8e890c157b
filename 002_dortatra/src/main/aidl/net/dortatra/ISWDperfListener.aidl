package net.dortatra;

import net.dortatra.SWDpResultInfo;

/** Handed the outcome of a dperf test. */
interface ISWDperfListener {
	void onResult(in SWDpResultInfo result);
}
