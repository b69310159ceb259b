/** Native graphics, as on a device: the QR image is compressed and decoded for real. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package mall.com.ua.thefrenchboulevard;

import org.robolectric.annotation.GraphicsMode;
