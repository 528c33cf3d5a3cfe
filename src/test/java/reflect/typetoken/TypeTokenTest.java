package reflect.typetoken;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.List;

public class TypeTokenTest {

    /** A token made as an anonymous subclass captures its type argument. */
    @Test
    public void subclassCapturesTypeArgument() {
        // The braces make an anonymous subclass, whose generic superclass keeps List<String> past
        // erasure.
        TypeToken<List<String>> token = new TypeToken<List<String>>() {
        };
        assertEquals(List.class, token.rawType);
        assertEquals("java.util.List<java.lang.String>", token.toString());
    }
}
