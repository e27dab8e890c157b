package net.dortatra;

parcelable SWArppingRequest;
