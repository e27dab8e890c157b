package net.dortatra;

import net.dortatra.SWPcapResult;

/** Told by the service how a capture started by pcap or ended by stoppcap stands. */
interface ISWPcapListener {
	void onResult(in SWPcapResult result);
}
