/*
 * Java-side binding whose method calls are carried out by a JavaScript implementation in
 * ./player.bundle.js through the NativeScript runtime. The constructor registers the instance with
 * the runtime before any call is made. Each interface method then forwards an empty argument array
 * and its return type to Runtime.callJSMethod. The __super methods expose Object's own equals and
 * hashCode to the JavaScript side.
 */
package com.valsafen.android.sbggen.core;

import com.valsafen.android.core.TestInterface;
import com.tns.JavaScriptImplementation;
import com.tns.NativeScriptHashCodeProvider;

@JavaScriptImplementation(javaScriptFile = "./player.bundle.js")
public class TestInterfaceImpl implements NativeScriptHashCodeProvider, TestInterface {
    public TestInterfaceImpl() {
        super();

        com.tns.Runtime.initInstance(this);
    }

    public boolean equals__super(java.lang.Object param_0) {
        return super.equals(param_0);
    }

    public double getValue() {
        java.lang.Object[] args = new java.lang.Object[0];
        Object retValue = com.tns.Runtime.callJSMethod(this, "getValue", double.class, args);
        // The runtime returns a boxed value, which is unboxed here as a Double.
        return ((Double)retValue).doubleValue();
    }

    public int hashCode__super() {
        return super.hashCode();
    }

    public void increment() {
        java.lang.Object[] args = new java.lang.Object[0];
        com.tns.Runtime.callJSMethod(this, "increment", void.class, args);
    }

    public void init() {
        java.lang.Object[] args = new java.lang.Object[0];
        com.tns.Runtime.callJSMethod(this, "init", void.class, args);
    }

    public void logTestJs() {
        java.lang.Object[] args = new java.lang.Object[0];
        com.tns.Runtime.callJSMethod(this, "logTestJs", void.class, args);
    }
}
