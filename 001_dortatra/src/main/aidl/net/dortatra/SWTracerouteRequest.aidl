package net.dortatra;

parcelable SWTracerouteRequest;
