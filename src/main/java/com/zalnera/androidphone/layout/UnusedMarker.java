package com.zalnera.androidphone.layout;

/* package */class UnusedMarker {
}
