/*
 * Stand-in for the set-top box's "SWRootService" binder, as 001's RootManager calls it. Not the
 * device: tests and the example register it with Robolectric's ShadowServiceManager; StandInDevice
 * answers the calls that 002's service has too.
 */
package net.dortatra.standin;

public class StandInRootService extends StandInDevice {
	/** Writes only the bits in mask, as a read-modify-write of the register does. */
	@Override
	public int setRegValue(long phyAddr, long value, long mask) {
		return set("reg " + phyAddr, (get("reg " + phyAddr) & ~mask) | (value & mask));
	}

	@Override
	public long getRegValue(long phyAddr) {
		return get("reg " + phyAddr);
	}
}
