/*
 * Walks a RingBuffer's slots from head up to the tail seen when iteration starts, and fails fast
 * if the buffer's tail moves underneath it. remove delegates to the owner's removeAt and then
 * realigns its cursor and fence.
 */
package com.zenbevio.secure.collect;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.NoSuchElementException;

class RingBufferIterator implements Iterator
{
    RingBufferIterator(RingBuffer owner_)
    {
        owner = owner_;
        cursor = owner_.head;
        fence = owner_.tail;
        lastReturned = -1;
    }

    @Override
    public boolean hasNext()
    {
        return cursor != fence;
    }

    @Override
    public Object next()
    {
        if(cursor == fence)
        {
            throw new NoSuchElementException();
        }
        Object obj = ((Object) (owner.elements[cursor]));
        if(owner.tail != fence || obj == null)
        {
            throw new ConcurrentModificationException();
        } else
        {
            lastReturned = cursor;
            // the capacity is a power of two, so masking wraps the index around
            cursor = cursor + 1 & -1 + owner.elements.length;
            return obj;
        }
    }

    @Override
    public void remove()
    {
        if(lastReturned < 0)
        {
            throw new IllegalStateException();
        }
        if(owner.removeAt(lastReturned))
        {
            // When removeAt reports true, the cursor steps back one slot (cursor 0 with length 8
            // becomes 7). Fence is reloaded so the tail check in next does not throw.
            cursor = -1 + cursor & -1 + owner.elements.length;
            fence = owner.tail;
        }
        lastReturned = -1;
    }

    private int cursor;
    private int fence;
    private int lastReturned;
    final RingBuffer owner;
}
