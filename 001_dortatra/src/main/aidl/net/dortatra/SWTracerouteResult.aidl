package net.dortatra;

parcelable SWTracerouteResult;
