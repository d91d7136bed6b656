// Stand-in for the ads SDK's reflection context: finds a method by class and method name.
package unnamed;

import java.lang.reflect.Method;

public class ReflectionContext {
    public Method getMethod(String className, String methodName) {
        try {
            for (Method method : Class.forName(className).getDeclaredMethods()) {
                if (method.getName().equals(methodName)) {
                    return method;
                }
            }
        } catch (ClassNotFoundException ignored) {
        }
        return null;
    }
}
