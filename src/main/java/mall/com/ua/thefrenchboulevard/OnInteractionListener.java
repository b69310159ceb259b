/*
 * Lets a component report keyed events and fragment transaction requests, such as commit,
 * set-primary and back-stack pops, to its host.
 */
package mall.com.ua.thefrenchboulevard;

import android.app.Fragment;
import android.os.Bundle;

public interface OnInteractionListener {

    void onEvent(int eventKey, Bundle args);

    void onCommit(Fragment fragment, String tag);

    void onSetPrimary(Fragment fragment, String tag);

    void onMatchCommit(Fragment fragment, String tag);

    void onPopBack(int count, String tag);
}
