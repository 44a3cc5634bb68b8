/*
 * Orders values in one of three ways chosen by mode: Size objects by pixel area, OrderedList.Entry
 * values by that type's own compare, and Doc values by key. The three shared instances cover these
 * modes.
 */
package app.camera2;

import android.util.Size;

import model.Doc;
import model.DocOrder;
import ordering.OrderedList;

import java.util.Comparator;

public final class ModeComparator implements Comparator
{
    public final int mode;

    public final static ModeComparator BY_AREA = new ModeComparator(0);
    public final static ModeComparator BY_ORDER = new ModeComparator(1);
    public final static ModeComparator BY_KEY = new ModeComparator(2);

    public ModeComparator(final int mode)
    {
        this.mode = mode;
    }

    @Override
    public int compare(final Object _lho, final Object _rho)
    {
        switch (mode)
        {
            case 0:
            {
                final Size _lhs = (Size) _lho;
                final Size _rhs = (Size) _rho;
                // Areas are multiplied as long so that large sizes cannot overflow int; for
                // example, 1920x1080 against 1280x720 gives 2073600 minus 921600, whose signum is
                // 1, so the larger area sorts later.
                return Long.signum((long) _lhs.getWidth() * _lhs.getHeight() -
                                   (long) _rhs.getWidth() * _rhs.getHeight());
            }
            case 1:
            {
                return OrderedList.Entry.compare((OrderedList.Entry) _lho, (OrderedList.Entry) _rho);
            }
            // Every mode other than 0 and 1 compares Doc keys.
            default:
            {
                final Doc _lhs = (Doc) _lho;
                final Doc _rhs = (Doc) _rho;
                int marker = DocOrder.MARKER;
                return _lhs.getKey().compareTo(_rhs.getKey());
            }
        }
    }
}
