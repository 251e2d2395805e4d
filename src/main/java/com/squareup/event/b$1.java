package com.squareup.event;

import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Each thread lazily gets its own empty queue on first get.
 */
class b$1 extends ThreadLocal
{
    b$1(b_2 eventbus)
    {
        super();
        a = eventbus;
    }

    protected ConcurrentLinkedQueue<c_2> a()
    {
        return new ConcurrentLinkedQueue<>();
    }

    @Override
    protected Object initialValue()
    {
        return a();
    }

    final b_2 a;
}
