package net.dortatra;

parcelable SWPcapRequest;
