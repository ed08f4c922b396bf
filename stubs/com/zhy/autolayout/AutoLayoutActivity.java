// Stand-in for AutoLayout 1.4.x (com.zhy.autolayout.AutoLayoutActivity), which no registry here serves.
// Written from the callers in this tree: BaseActivity extends it and uses the AppCompatActivity API.
// The library's px-to-screen scaling of layouts is not reproduced; layouts keep their own units.
package com.zhy.autolayout;

import android.support.v7.app.AppCompatActivity;

public class AutoLayoutActivity extends AppCompatActivity {
}
