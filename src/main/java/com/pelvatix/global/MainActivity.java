package com.pelvatix.global;

import com.dordenor.base.BaseActivity;

/**
 * The main screen that the splash hands over to.
 */
public class MainActivity extends BaseActivity
{
}
