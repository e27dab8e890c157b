package net.dortatra;

parcelable SWPcapResult;
