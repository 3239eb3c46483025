// Stand-in for the Fragmentation library's SupportActivity: the app's activities only need an
// AppCompatActivity base, so this adds nothing to it.
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Unlike Fragmentation's SupportActivity, this one has no fragment stack: loadRootFragment, start
 * and pop are absent.
 */
public class SupportActivity extends AppCompatActivity {
}
