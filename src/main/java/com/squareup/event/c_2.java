package com.squareup.event;

/**
 * Immutable pair: both fields are final and set only here.
 */
class c_2
{

    public c_2(Object obj, e e1)
    {
        a = obj;
        b = e1;
    }

    final Object a;
    final e b;
}
