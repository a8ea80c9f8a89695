/*
 * Handles touch events for four targets chosen by mode. Mode 0 drags, pinch-scales and twists a
 * LogoEditor holder. Mode 1 does the same for an OverlayController view. Mode 2 pans a
 * GreetingEditorActivity's template slot image and feeds its scale detector. Any other mode times
 * taps for a TapDetector. Modes 0 and 1 follow one pattern: down takes an undo snapshot and stops
 * parents intercepting; move either drags one pointer with clamping and snap guides, or applies a
 * two-pointer span and angle measured against bases saved at pointer-down; up or cancel releases
 * interception and reports whether anything moved.
 */
package articulate.mitra.message.editor;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

import articulate.mitra.message.R;

import gesture.TapDetector;

public final class TouchListener implements View.OnTouchListener {
    public final int mode;
    public final Object target;

    public TouchListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        // Index of the pointer that mode 2 resumes panning from after another pointer lifts. It
        // stays 1 unless the lifted pointer is not index 0.
        int pointerIndex = 1;
        Object target = this.target;
        // Every inner switch in modes 0 and 1 returns on each action, including its default, so
        // control never falls into the next mode's case.
        switch (this.mode) {
            case 0:
                LogoEditor logoEditor = (LogoEditor) target;
                // Masked action values are the MotionEvent constants: 0 down, 1 up, 2 move, 3
                // cancel, 4 outside, 5 pointer down, 6 pointer up.
                switch (motionEvent.getActionMasked()) {
                    case 0:
                        // A new gesture starts with both flags clear. dragging marks the
                        // two-pointer phase, and rotating marks that any move event arrived since
                        // down.
                        logoEditor.dragging = false;
                        logoEditor.rotating = false;
                        // lastAngle and lastSpan hold the last raw screen X and Y here. Raw
                        // coordinates stay steady while the holder moves under the finger;
                        // coordinates relative to the view would not.
                        logoEditor.lastAngle = motionEvent.getRawX();
                        logoEditor.lastSpan = motionEvent.getRawY();
                        logoEditor.select();
                        logoEditor.hideGuides();
                        // The parent and the container are both told not to intercept, so the rest
                        // of this gesture reaches the logo. Up and cancel undo this.
                        ViewParent parent = logoEditor.container.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        logoEditor.container.requestDisallowInterceptTouchEvent(true);
                        PendingSlotCallback callback = logoEditor.listener;
                        if (callback != null) {
                            // Captures the state before the gesture for undo. Callback index 0
                            // stores it as the logo edit snapshot and any other index as the card
                            // edit snapshot. Nothing is captured while a snapshot is being
                            // restored.
                            switch (callback.index) {
                                case 0:
                                    if (!callback.activity.restoringSnapshot) {
                                        callback.activity.logoEditSnapshot = callback.activity.captureSnapshot();
                                        break;
                                    }
                                    break;
                                default:
                                    if (!callback.activity.restoringSnapshot) {
                                        callback.activity.cardEditSnapshot = callback.activity.captureSnapshot();
                                        break;
                                    }
                                    break;
                            }
                        }
                        return true;
                    case 1:
                        logoEditor.dragging = false;
                        logoEditor.readLogoState();
                        logoEditor.hideGuides();
                        ViewParent upParent = logoEditor.container.getParent();
                        if (upParent != null) {
                            upParent.requestDisallowInterceptTouchEvent(false);
                        }
                        logoEditor.container.requestDisallowInterceptTouchEvent(false);
                        // A lift with no move since down counts as a tap and fires the view's
                        // click. Any move has set rotating, which suppresses the click.
                        if (!logoEditor.rotating) {
                            view.performClick();
                        }
                        PendingSlotCallback upCallback = logoEditor.listener;
                        if (upCallback != null) {
                            // The listener receives the same moved flag that decided the click,
                            // and it is reported after the guides are hidden and interception is
                            // released.
                            upCallback.onResult(logoEditor.rotating);
                        }
                        logoEditor.rotating = false;
                        // NaN means there is no previous position. The next single-pointer move
                        // then only records where the finger is instead of jumping by a stale
                        // delta.
                        logoEditor.lastAngle = Float.NaN;
                        logoEditor.lastSpan = Float.NaN;
                        return true;
                    case 2:
                        // Dragging with one pointer applies unless action 5 has set dragging with
                        // at least two pointers down. Only then does the branch below scale and
                        // rotate.
                        if (!logoEditor.dragging || motionEvent.getPointerCount() < 2) {
                            float rawX = motionEvent.getRawX();
                            float rawY = motionEvent.getRawY();
                            if (Float.isNaN(logoEditor.lastAngle) || Float.isNaN(logoEditor.lastSpan)) {
                                logoEditor.lastAngle = rawX;
                                logoEditor.lastSpan = rawY;
                            } else {
                                // The proposed centre is the holder's current centre plus the raw
                                // finger delta; a centre at 200 with a 15 px move proposes 215.
                                // clampPosition then bounds it and reports a snap on each axis.
                                float moveX = rawX - logoEditor.lastAngle;
                                float centerY = logoEditor.holder.getY() + (logoEditor.holder.getHeight() / 2.0f) + (rawY - logoEditor.lastSpan);
                                PositionResult clampPosition = logoEditor.clampPosition(logoEditor.holder.getX() + (logoEditor.holder.getWidth()
                                        / 2.0f) + moveX, centerY, logoEditor.holder.getRotation(), logoEditor.holder.getWidth(), true);
                                float halfWidth = logoEditor.holder.getWidth() / 2.0f;
                                logoEditor.holder.setX(clampPosition.x - halfWidth);
                                logoEditor.holder.setY(clampPosition.y - halfWidth);
                                // Each guide is visible only while its own axis is snapped.
                                if (logoEditor.verticalGuide != null) {
                                    logoEditor.verticalGuide.setVisibility(clampPosition.snappedX ? View.VISIBLE : View.GONE);
                                }
                                if (logoEditor.horizontalGuide != null) {
                                    logoEditor.horizontalGuide.setVisibility(clampPosition.snappedY ? View.VISIBLE : View.GONE);
                                }
                                // The clamped centre is stored, but the raw finger position
                                // becomes the new reference. Any movement that clamping swallowed
                                // is therefore not replayed later.
                                logoEditor.storeCenter(clampPosition.x, clampPosition.y);
                                logoEditor.lastAngle = rawX;
                                logoEditor.lastSpan = rawY;
                            }
                        } else {
                            // pivotX holds the span between pointers at pointer-down. A zero start
                            // span would divide by zero, so scale is left unchanged then. Scale is
                            // the start scale times the span ratio, clamped to 0.08–0.45. A start
                            // of 0.2 with the span growing from 200 to 300 gives 0.3; growing to
                            // 600 would give 0.6, which clamps to 0.45.
                            float startSpan = logoEditor.pivotX;
                            if (startSpan > 0.0f) {
                                logoEditor.state.scale = Math.max(0.08f, Math.min(0.45f, logoEditor.startScale * (LogoEditor.spanOf(motionEvent) / startSpan)));
                            }
                            // pivotY holds the angle between pointers at pointer-down. The
                            // difference is wrapped into -180..180 so crossing the ±180 line does
                            // not spin the logo. For example, the angle going from 170 to -170
                            // gives -340, which wraps to 20.
                            float angleDelta = LogoEditor.angleOf(motionEvent) - logoEditor.pivotY;
                            while (angleDelta > 180.0f) {
                                angleDelta -= 360.0f;
                            }
                            while (angleDelta < -180.0f) {
                                angleDelta += 360.0f;
                            }
                            // Java's % keeps the sign, so a negative result is moved into 0..360.
                            // A start of 10 with a delta of -30 gives -20, stored as 340. A start
                            // of 350 with a delta of 20 gives 370 % 360 = 10.
                            float rotation = (logoEditor.startRotation + angleDelta) % 360.0f;
                            if (rotation < 0.0f) {
                                rotation += 360.0f;
                            }
                            logoEditor.state.rotation = rotation;
                            logoEditor.layoutLogo();
                            logoEditor.select();
                        }
                        // Every move counts, even one that only recorded a first position, so the
                        // lift will not fire a click.
                        logoEditor.rotating = true;
                        return true;
                    case 3:
                        // Cancel releases interception and reports to the listener like up does,
                        // but it neither calls readLogoState nor fires a click.
                        logoEditor.dragging = false;
                        logoEditor.hideGuides();
                        ViewParent cancelParent = logoEditor.container.getParent();
                        if (cancelParent != null) {
                            cancelParent.requestDisallowInterceptTouchEvent(false);
                        }
                        logoEditor.container.requestDisallowInterceptTouchEvent(false);
                        PendingSlotCallback cancelCallback = logoEditor.listener;
                        if (cancelCallback != null) {
                            cancelCallback.onResult(logoEditor.rotating);
                        }
                        logoEditor.rotating = false;
                        logoEditor.lastAngle = Float.NaN;
                        logoEditor.lastSpan = Float.NaN;
                        return true;
                    case 4:
                    default:
                        return true;
                    case 5:
                        // Only a second pointer starts the two-pointer phase. After readLogoState,
                        // the span, angle, holder rotation and model scale at this moment become
                        // the bases that move events measure against.
                        if (motionEvent.getPointerCount() >= 2) {
                            logoEditor.readLogoState();
                            logoEditor.dragging = true;
                            logoEditor.pivotX = LogoEditor.spanOf(motionEvent);
                            logoEditor.pivotY = LogoEditor.angleOf(motionEvent);
                            logoEditor.startRotation = logoEditor.holder.getRotation();
                            logoEditor.startScale = logoEditor.state.scale;
                            logoEditor.hideGuides();
                            return true;
                        }
                        return true;
                    case 6:
                        // Lifting one of several pointers ends the two-pointer phase. Clearing the
                        // last position makes the remaining pointer's next move record a fresh
                        // start instead of jumping by the distance between fingers.
                        logoEditor.dragging = false;
                        logoEditor.lastAngle = Float.NaN;
                        logoEditor.lastSpan = Float.NaN;
                        logoEditor.readLogoState();
                        logoEditor.hideGuides();
                        return true;
                }
            case 1:
                // Mode 1 uses the same gesture pattern as mode 0, applied to the overlay view.
                // Here startX and startY hold the span and angle at pointer-down, and
                // startDistance holds the scale.
                OverlayController overlayController = (OverlayController) target;
                switch (motionEvent.getActionMasked()) {
                    case 0:
                        overlayController.dragging = false;
                        overlayController.rotating = false;
                        overlayController.lastTouchX = motionEvent.getRawX();
                        overlayController.lastTouchY = motionEvent.getRawY();
                        overlayController.overlay.setSelected(true);
                        // The overlay is selected and given its border as soon as the finger
                        // lands, before any move.
                        overlayController.overlay.setBackgroundResource(R.drawable.greeting_editor_overlay_image_selection_border);
                        overlayController.hideSnapGuides();
                        ViewParent parent = overlayController.container.getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                        overlayController.container.requestDisallowInterceptTouchEvent(true);
                        // The undo snapshot goes into editStartSnapshot, which
                        // EditorUiHelper.commitPendingEdit consumes at up or cancel.
                        EditorUiHelper editorUiHelper = overlayController.gesture;
                        if (editorUiHelper != null && !editorUiHelper.activity.restoringSnapshot) {
                            editorUiHelper.activity.editStartSnapshot = editorUiHelper.activity.captureSnapshot();
                        }
                        return true;
                    case 1:
                        overlayController.dragging = false;
                        overlayController.syncFromView();
                        overlayController.hideSnapGuides();
                        ViewParent upParent = overlayController.container.getParent();
                        if (upParent != null) {
                            upParent.requestDisallowInterceptTouchEvent(false);
                        }
                        overlayController.container.requestDisallowInterceptTouchEvent(false);
                        if (!overlayController.rotating) {
                            view.performClick();
                        }
                        EditorUiHelper upHelper = overlayController.gesture;
                        if (upHelper != null) {
                            // The moved flag becomes commitPendingEdit's changed argument, so a
                            // plain tap never pushes an undo entry.
                            upHelper.commitPendingEdit(overlayController.rotating);
                        }
                        overlayController.rotating = false;
                        overlayController.lastTouchX = Float.NaN;
                        overlayController.lastTouchY = Float.NaN;
                        return true;
                    case 2:
                        if (!overlayController.dragging || motionEvent.getPointerCount() < 2) {
                            float rawX = motionEvent.getRawX();
                            float rawY = motionEvent.getRawY();
                            if (Float.isNaN(overlayController.lastTouchX) || Float.isNaN(overlayController.lastTouchY)) {
                                overlayController.lastTouchX = rawX;
                                overlayController.lastTouchY = rawY;
                            } else {
                                // The proposed centre is the overlay's current centre plus the raw
                                // finger delta. Width and height are passed separately, and the
                                // top-left corner is found by subtracting half of each, since the
                                // overlay need not be square.
                                float centerX = overlayController.overlay.getWidth() / 2.0f + overlayController.overlay.getX() + rawX - overlayController.lastTouchX;
                                PositionResult clampPosition = overlayController.clampPosition(centerX, overlayController.overlay.getHeight() / 2.0f + overlayController.overlay.getY() + rawY - overlayController.lastTouchY, overlayController.overlay.getWidth(), overlayController.overlay.getHeight(), overlayController.overlay.getRotation(), true);
                                float left = clampPosition.x - (overlayController.overlay.getWidth() / 2.0f);
                                float top = clampPosition.y - (overlayController.overlay.getHeight() / 2.0f);
                                overlayController.overlay.setX(left);
                                overlayController.overlay.setY(top);
                                if (overlayController.snapGuideVertical != null) {
                                    overlayController.snapGuideVertical.setVisibility(clampPosition.snappedX ? View.VISIBLE : View.GONE);
                                }
                                if (overlayController.snapGuideHorizontal != null) {
                                    overlayController.snapGuideHorizontal.setVisibility(clampPosition.snappedY ? View.VISIBLE : View.GONE);
                                }
                                overlayController.setNormalizedCenter(clampPosition.x, clampPosition.y);
                                overlayController.lastTouchX = rawX;
                                overlayController.lastTouchY = rawY;
                            }
                        } else {
                            float pointerDistance = OverlayController.pointerDistance(motionEvent);
                            // A zero start span is skipped for the same reason as in mode 0. The
                            // clamp here is 0.12–0.7: a start scale of 0.3 with the span growing
                            // from 100 to 150 gives 0.45.
                            if (overlayController.startX > 0.0f) {
                                PhotoPlacement photoPlacement = overlayController.transform;
                                photoPlacement.scale = Math.max(0.12f, Math.min(0.7f, overlayController.startDistance * (pointerDistance / overlayController.startX)));
                            }
                            // The angle delta is wrapped into -180..180 and the rotation kept in
                            // 0..360 exactly as in mode 0. The rotation is then set through
                            // PhotoPlacement.setRotation.
                            float pointerAngle = OverlayController.pointerAngle(motionEvent) - overlayController.startY;
                            while (pointerAngle > 180.0f) {
                                pointerAngle -= 360.0f;
                            }
                            while (pointerAngle < -180.0f) {
                                pointerAngle += 360.0f;
                            }
                            PhotoPlacement photoPlacement = overlayController.transform;
                            float rotation = (overlayController.startRotation + pointerAngle) % 360.0f;
                            if (rotation < 0.0f) {
                                rotation += 360.0f;
                            }
                            photoPlacement.setRotation(rotation);
                            overlayController.updateLayout();
                            overlayController.overlay.setSelected(true);
                            overlayController.overlay.setBackgroundResource(R.drawable.greeting_editor_overlay_image_selection_border);
                        }
                        overlayController.rotating = true;
                        return true;
                    case 3:
                        overlayController.dragging = false;
                        overlayController.hideSnapGuides();
                        ViewParent cancelParent = overlayController.container.getParent();
                        if (cancelParent != null) {
                            cancelParent.requestDisallowInterceptTouchEvent(false);
                        }
                        overlayController.container.requestDisallowInterceptTouchEvent(false);
                        EditorUiHelper cancelHelper = overlayController.gesture;
                        if (cancelHelper != null) {
                            cancelHelper.commitPendingEdit(overlayController.rotating);
                        }
                        overlayController.rotating = false;
                        overlayController.lastTouchX = Float.NaN;
                        overlayController.lastTouchY = Float.NaN;
                        return true;
                    case 4:
                    default:
                        return true;
                    case 5:
                        // The bases are saved after syncFromView, the same way as in mode 0's
                        // pointer-down.
                        if (motionEvent.getPointerCount() >= 2) {
                            overlayController.syncFromView();
                            overlayController.dragging = true;
                            overlayController.startX = OverlayController.pointerDistance(motionEvent);
                            overlayController.startY = OverlayController.pointerAngle(motionEvent);
                            overlayController.startRotation = overlayController.overlay.getRotation();
                            overlayController.startDistance = overlayController.transform.scale;
                            overlayController.hideSnapGuides();
                            return true;
                        }
                        return true;
                    case 6:
                        // Same as mode 0: the two-pointer phase ends, and the next single-pointer
                        // move starts fresh.
                        overlayController.dragging = false;
                        overlayController.lastTouchX = Float.NaN;
                        overlayController.lastTouchY = Float.NaN;
                        overlayController.syncFromView();
                        overlayController.hideSnapGuides();
                        return true;
                }
            case 2:
                // Mode 2 pans the template slot image inside its frame. Returning false while
                // there is no controller, frame, plan, bitmap or laid-out image view leaves the
                // event unconsumed.
                GreetingEditorActivity greetingEditorActivity = (GreetingEditorActivity) target;
                TemplateSlotController imageLoader = greetingEditorActivity.templateSlotController;
                if (imageLoader == null || !imageLoader.showFrame || imageLoader.plan == null || !imageLoader.hasBitmap() || imageLoader.imageView.getWidth() <= 0 || imageLoader.imageView.getHeight() <= 0) {
                    return false;
                }
                imageLoader.overlayView = view;
                if (motionEvent.getActionMasked() == 0) {
                    // Down is converted to image coordinates and accepted only inside the frame
                    // rectangle, with both coordinates rounded to whole pixels. A touch outside
                    // turns editing off and is not consumed.
                    float imageX = imageLoader.toImageX(motionEvent.getX());
                    float imageY = imageLoader.toImageY(motionEvent.getY());
                    if (!imageLoader.plan.getFrameRect().contains(Math.round(imageX), Math.round(imageY))) {
                        imageLoader.setEditing(false);
                        return false;
                    }
                    imageLoader.lastTouchX = imageX;
                    imageLoader.lastTouchY = imageY;
                    // dragging gates every later event of this gesture. pinching is reused as a
                    // "something moved" flag, set by a pan below or by the pinch handler.
                    imageLoader.dragging = true;
                    imageLoader.pinching = false;
                    // The undo snapshot is chosen by callback index, just as on mode 0's down.
                    PendingSlotCallback callback = imageLoader.listener;
                    if (callback != null) {
                        switch (callback.index) {
                            case 0:
                                if (!callback.activity.restoringSnapshot) {
                                    callback.activity.logoEditSnapshot = callback.activity.captureSnapshot();
                                    break;
                                }
                                break;
                            default:
                                if (!callback.activity.restoringSnapshot) {
                                    callback.activity.cardEditSnapshot = callback.activity.captureSnapshot();
                                    break;
                                }
                                break;
                        }
                    }
                }
                if (!imageLoader.dragging) {
                    return false;
                }
                // The scale detector sees every event of an accepted gesture, so two-pointer input
                // reaches the zoom handling before the pan logic runs.
                imageLoader.scaleDetector.onTouchEvent(motionEvent);
                // Resetting the last position to the remaining pointer keeps the image from
                // jumping by the distance between the fingers. If index 0 lifted, index 1 is used;
                // otherwise index 0 is used.
                if (motionEvent.getActionMasked() == 6 && motionEvent.getPointerCount() > 1) {
                    // Continue panning from the pointer that stays down
                    if (motionEvent.getActionIndex() != 0) {
                        pointerIndex = 0;
                    }
                    if (pointerIndex < motionEvent.getPointerCount()) {
                        imageLoader.lastTouchX = imageLoader.toImageX(motionEvent.getX(pointerIndex));
                        imageLoader.lastTouchY = imageLoader.toImageY(motionEvent.getY(pointerIndex));
                    }
                }
                // Pans only with exactly one pointer and no scale gesture under way, so zoom and
                // pan never move the image in the same event.
                if (motionEvent.getActionMasked() == 2 && motionEvent.getPointerCount() == 1 && !imageLoader.scaleDetector.isInProgress()) {
                    float moveX = imageLoader.toImageX(motionEvent.getX());
                    float moveY = imageLoader.toImageY(motionEvent.getY());
                    float deltaX = moveX - imageLoader.lastTouchX;
                    float deltaY = moveY - imageLoader.lastTouchY;
                    imageLoader.lastTouchX = moveX;
                    imageLoader.lastTouchY = moveY;
                    // A delta of at most 1e-4 on both axes still updates the last position but
                    // leaves the offset alone.
                    if (Math.abs(deltaX) <= 1.0E-4f && Math.abs(deltaY) <= 1.0E-4f) {
                        return true;
                    }
                    float previousOffsetX = imageLoader.offsetX;
                    float previousOffsetY = imageLoader.offsetY;
                    imageLoader.offsetX = previousOffsetX + deltaX;
                    imageLoader.offsetY = previousOffsetY + deltaY;
                    // clampOffset can cancel the move. If neither offset changed by more than
                    // 1e-4, the transform is not reapplied and the gesture is not marked as moved.
                    imageLoader.clampOffset();
                    if (Math.abs(imageLoader.offsetX - previousOffsetX) <= 1.0E-4f && Math.abs(imageLoader.offsetY - previousOffsetY) <= 1.0E-4f) {
                        return true;
                    }
                    imageLoader.applyTransform();
                    imageLoader.pinching = true;
                    return true;
                }
                int actionMasked = motionEvent.getActionMasked();
                // Other actions, such as pointer-down or moves with several pointers, are consumed
                // without panning.
                if (actionMasked != 1 && actionMasked != 3) {
                    return true;
                }
                // The moved flag is read before the reset, because the reset clears it.
                boolean moved = imageLoader.pinching;
                imageLoader.dragging = false;
                imageLoader.pinching = false;
                PendingSlotCallback endCallback = imageLoader.listener;
                if (endCallback == null) {
                    return true;
                }
                endCallback.onResult(moved);
                return true;
            default:
                // Any other mode counts taps for a TapDetector and never consumes the event, so
                // the view's own handling still runs.
                TapDetector tapDetector = (TapDetector) target;
                // getAction is compared unmasked, so only a plain ACTION_UP counts. A secondary
                // pointer lifting has a different value.
                if (motionEvent.getAction() != 1) {
                    return false;
                }
                long currentTimeMillis = System.currentTimeMillis();
                long elapsed = currentTimeMillis - tapDetector.lastTapTime;
                // tappedRecently survives only if the previous tap was 0–300 ms ago, which lets
                // onTap recognise a quick second tap. Taps at 1000 and 1200 ms leave it true; taps
                // at 1000 and 1400 ms clear it. A negative gap, from the clock going back, also
                // clears it.
                if (elapsed < ((long) 0) || elapsed > ((long) 300)) {
                    tapDetector.tappedRecently = false;
                }
                tapDetector.onTap();
                // After onTap runs, this tap becomes the reference time and flag for the next one.
                tapDetector.tappedRecently = true;
                tapDetector.lastTapTime = System.currentTimeMillis();
                return false;
        }
    }
}
