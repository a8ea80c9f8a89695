/*
 * Serves as the shared Parcelable creator for a family of saved-state classes, with type picking
 * the class. Both createFromParcel forms and newArray switch on the same codes, so a code always
 * yields instances and arrays of one class. The loader-aware form hands its ClassLoader on to each
 * constructor, while the plain form passes null. Code 3 builds nothing new: it returns the shared
 * BaseSavedState.EMPTY_STATE when the stored super state is null and rejects the parcel otherwise.
 */
package app.compat;

import android.os.Parcel;
import android.os.Parcelable;

import app.behavior.ListState;
import app.common.ParcelableState;
import app.components.MapState;
import app.controls.DataState;
import app.elements.TagState;
import app.forms.ValueState;
import app.layout.RenderState;
import app.parts.FlagState;
import app.savedstate.BaseSavedState;
import app.widget.ExtraState;

public final class ParcelCreator implements Parcelable.ClassLoaderCreator {
    /**
     * 0 is SearchViewSavedState, 1 RestoreState, 2 ParcelableState, 3 BaseSavedState, 4
     * ExtraState, 5 RenderState, 6 DataState, 7 ListState, 8 MapState, 9 TagState, 10 FlagState,
     * and any other value ValueState.
     */
    public final int type;

    public ParcelCreator(int type) {
        this.type = type;
    }

    @Override // android.os.Parcelable.ClassLoaderCreator
    public final Object createFromParcel(Parcel parcel, ClassLoader classLoader) {
        switch (this.type) {
            case 0:
                return new SearchViewSavedState(parcel, classLoader);
            case 1:
                return new RestoreState(parcel, classLoader);
            case 2:
                return new ParcelableState(parcel, classLoader);
            case 3:
                // The parcel for this code holds only a nested super state; any non-null value
                // throws IllegalStateException instead of being dropped.
                Parcelable readParcelable = parcel.readParcelable(classLoader);
                if (readParcelable == null) {
                    return BaseSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 4:
                return new ExtraState(parcel, classLoader);
            case 5:
                return new RenderState(parcel, classLoader);
            case 6:
                return new DataState(parcel, classLoader);
            case 7:
                return new ListState(parcel, classLoader);
            case 8:
                return new MapState(parcel, classLoader);
            case 9:
                return new TagState(parcel, classLoader);
            case 10:
                return new FlagState(parcel, classLoader);
            default:
                // Any code outside 0 to 10, negative ones included, lands here.
                return new ValueState(parcel, classLoader);
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object[] newArray(int i) {
        // Arrays are typed to the class of the same code, so code 3 gives a BaseSavedState array.
        switch (this.type) {
            case 0:
                return new SearchViewSavedState[i];
            case 1:
                return new RestoreState[i];
            case 2:
                return new ParcelableState[i];
            case 3:
                return new BaseSavedState[i];
            case 4:
                return new ExtraState[i];
            case 5:
                return new RenderState[i];
            case 6:
                return new DataState[i];
            case 7:
                return new ListState[i];
            case 8:
                return new MapState[i];
            case 9:
                return new TagState[i];
            case 10:
                return new FlagState[i];
            default:
                return new ValueState[i];
        }
    }

    @Override // android.os.Parcelable.Creator
    public final Object createFromParcel(Parcel parcel) {
        switch (this.type) {
            case 0:
                return new SearchViewSavedState(parcel, null);
            case 1:
                return new RestoreState(parcel, null);
            case 2:
                return new ParcelableState(parcel, null);
            case 3:
                // A null loader makes Parcel fall back to its default class loader.
                Parcelable readParcelable = parcel.readParcelable(null);
                if (readParcelable == null) {
                    return BaseSavedState.EMPTY_STATE;
                }
                throw new IllegalStateException("superState must be null");
            case 4:
                return new ExtraState(parcel, null);
            case 5:
                return new RenderState(parcel, null);
            case 6:
                return new DataState(parcel, null);
            case 7:
                return new ListState(parcel, null);
            case 8:
                return new MapState(parcel, null);
            case 9:
                return new TagState(parcel, null);
            case 10:
                return new FlagState(parcel, null);
            default:
                return new ValueState(parcel, null);
        }
    }
}
