/*
 * Implemented by a screen so that its content can be exported; the interface itself fixes no order
 * of calls.
 */
package sjw.core.monkeysphone.common;

import android.view.View;

/**
 * A screen the print job can capture: it switches into capture mode (full height, no buttons)
 * and hands out the view to export.
 */
public interface CableDetailCallback {
    void setCaptureState(boolean capture);

    View getContainerView();
}
