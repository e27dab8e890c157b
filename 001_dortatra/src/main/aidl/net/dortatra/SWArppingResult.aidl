package net.dortatra;

parcelable SWArppingResult;
