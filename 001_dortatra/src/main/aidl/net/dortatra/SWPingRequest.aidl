package net.dortatra;

parcelable SWPingRequest;
