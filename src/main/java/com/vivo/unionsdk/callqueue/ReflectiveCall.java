/*
 * Stores a reflected Method and its argument array and invokes them later on a target object,
 * logging success or failure by method name.
 */
package com.vivo.unionsdk.callqueue;

import codec.strings.text.runtime.decoder.Log2;
import codec.strings.text.runtime.decoder.StringDecoder;

import com.vivo.unionsdk.call.client.SdkManager;
import com.vivo.unionsdk.utils.LOG;

import java.lang.reflect.Method;

/**
 * A method call with its arguments, kept until it can be invoked on a target instance.
 */
public class ReflectiveCall {
    private Method method;
    private Object[] args;

    public ReflectiveCall(Method method, Object[] args) {
        this.method = method;
        this.args = args;
    }

    public void invoke(Object target) {
        try {
            // args is passed as the whole varargs array, so its length and element types must
            // match the method's parameters.
            method.invoke(target, args);
            LOG.d(Log2.decode(new byte[]{}, 74), StringDecoder.decode(new byte[]{}, 123) + method.getName());
        } catch (Throwable throwable) {
            LOG.d(StringDecoder.decode(new byte[]{}, 118), Log2.decode(new byte[]{}, 211) + method.getName());
            // A failure is forwarded to onCrash unless the method's name equals one fixed name.
            // Failures of that method are only logged.
            if(!StringDecoder.decode(new byte[]{}, 210).equals(method.getName())){
                SdkManager.getInstance().getProxyClient().onCrash(throwable);
            }
        }
    }
}
