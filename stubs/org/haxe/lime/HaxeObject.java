// Stand-in for Lime's org.haxe.lime.HaxeObject (the Haxe side of the JNI bridge is not rebuilt
// here): each call the extensions make on it is recorded and printed.
package org.haxe.lime;

import java.util.ArrayList;
import java.util.List;

public class HaxeObject {

	/** Each call as "function arg1 [arg2]". */
	public final List<String> calls = new ArrayList<String>();

	public Object call1(String function, Object arg0) {
		return record(function + " " + arg0);
	}

	public Object call2(String function, Object arg0, Object arg1) {
		return record(function + " " + arg0 + " " + arg1);
	}

	/**
	 * Lime runs the Haxe function and returns its result; this stub returns null.
	 */
	private Object record(String call) {
		calls.add(call);
		System.out.println(call);
		return null;
	}
}
