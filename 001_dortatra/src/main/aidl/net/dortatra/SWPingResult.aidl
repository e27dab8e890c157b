package net.dortatra;

parcelable SWPingResult;
