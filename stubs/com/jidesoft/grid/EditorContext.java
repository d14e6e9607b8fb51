// Stand-in for JIDE's grid module (com.jidesoft.grid, commercial): names the editor kind a cell asks for.
package com.jidesoft.grid;

import com.jidesoft.converter.AbstractContext;

public class EditorContext extends AbstractContext
{
    public static final EditorContext DEFAULT_CONTEXT = new EditorContext("");
    public static final EditorContext DEFAULT_CONTEXT_DYNAMIC_VALUE = new EditorContext("DynamicValue");

    public EditorContext(String name)
    {
        super(name);
    }

    public EditorContext(String name, Object userObject)
    {
        super(name, userObject);
    }
}
