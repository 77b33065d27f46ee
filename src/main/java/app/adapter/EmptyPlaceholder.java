/*
 * Holds no state or behaviour, only an empty public constructor.
 */
package app.adapter;

public class EmptyPlaceholder
{

    public EmptyPlaceholder()
    {
    }
}
