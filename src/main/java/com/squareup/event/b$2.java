package com.squareup.event;

/**
 * Each thread starts with false until that thread sets its own value.
 */
class b$2 extends ThreadLocal
{
    b$2(b_2 eventbus)
    {
        super();
        a = eventbus;
    }

    protected Boolean a()
    {
        return Boolean.valueOf(false);
    }

    @Override
    protected Object initialValue()
    {
        return a();
    }

    final b_2 a;
}
