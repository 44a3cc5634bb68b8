/*
 * An empty activity that adds no layout or behaviour to AppCompatActivity.
 */
package com.belnevel.activity;

import androidx.appcompat.app.AppCompatActivity;

public class PlansActivity extends AppCompatActivity
{
}
