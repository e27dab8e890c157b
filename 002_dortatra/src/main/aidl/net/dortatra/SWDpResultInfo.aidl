package net.dortatra;

parcelable SWDpResultInfo;
