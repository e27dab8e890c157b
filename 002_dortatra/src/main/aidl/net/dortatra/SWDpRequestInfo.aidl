package net.dortatra;

parcelable SWDpRequestInfo;
