package com.zalnera.androidphone.layout;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/* package used */final class FragmentTabInfo {

    /* package used */Fragment fragment;
    /* package used */Class<?> clazz;
    /* package used */Bundle args;
    /* package used */String tag;
}
