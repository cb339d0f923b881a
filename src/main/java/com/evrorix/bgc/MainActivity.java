/*
 * This main activity adds nothing to GameActivity's behaviour.
 */
package com.evrorix.bgc;

import org.haxe.lime.GameActivity;

public class MainActivity extends GameActivity {

}
