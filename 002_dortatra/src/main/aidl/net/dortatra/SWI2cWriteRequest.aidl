package net.dortatra;

parcelable SWI2cWriteRequest;
