package com.oblevia.toolbox.i18n;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ResourceBundle;

/**
 * This factory class creates message dynamic proxies. This dynamic proxy generator
 * is capable of generating implementation from interfaces of message and therefore
 * the factory is not usable for enumerations.
 */
public final class MessagesFactory {

    private MessagesFactory() {

    }

    /**
     * Generates messages implementation for the given messages interface.
     *
     * @param klass The message interface.
     * @param <T> The message type.
     * @return The message interface.
     */
    public static <T> T load(final Class<T> klass) {
        // The bundle is looked up once, when the proxy is created, with the default locale. It is
        // not reloaded per call.
        ResourceBundle bundle = getBundle(getBundleName(klass));
        Object obj = Proxy.newProxyInstance(
                klass.getClassLoader(),
                new Class[]{klass},
                new InvocationHandler() {
                    @Override public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // The method name is the bundle key and the call arguments are the format
                        // arguments. With no parameters, args is null and placeholders stay as
                        // {n}.
                        if (method.getDeclaringClass().equals(klass)) {
                            return TranslatorUtils.formatMessage(bundle, Message.key(method.getName()), args);
                        }
                        return null;
                    }
                }
        );
        return klass.cast(obj);
    }

    /**
     * Returns the resource bundle corresponding the given name.
     *
     * @param base The bundle name.
     * @return The resource bundle.
     */
    private static ResourceBundle getBundle(String base) {
        // "Messages" is appended to the name even when it comes from @BundleName, so value
        // "com.x.Errors" loads "com.x.ErrorsMessages".
        return ResourceBundle.getBundle(base + "Messages");
    }

    /**
     * Computes the bundle name from a class.
     *
     * @param klass The anchor class to use in order to compute the name.
     * @return The bundle name corresponding to the anchor class.
     */
    private static String getBundleName(Class<?> klass) {
        BundleName bundleName = klass.getAnnotation(BundleName.class);
        if (bundleName != null) {
            return bundleName.value();
        }
        // Without the annotation, the fully qualified interface name is used.
        return klass.getName();
    }
}
