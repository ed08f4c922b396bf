/*
 * Hands a TextureView's surface to a CCBasePlayer, keeping the first SurfaceTexture so the player
 * keeps rendering into one Surface when the view's texture becomes available again.
 */
package com.bokecc.stream.ali;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

class CCSurfaceTextureListener implements TextureView.SurfaceTextureListener {

    final CCBasePlayer owner;

    CCSurfaceTextureListener(CCBasePlayer owner) {
        this.owner = owner;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // On a later availability the stored texture replaces the view's new one, so the Surface
        // given to the player stays in use.
        if (owner.mSurfaceTexture != null) {
            owner.mTextureView.setSurfaceTexture(owner.mSurfaceTexture);
        } else {
            owner.mSurfaceTexture = surface;
            owner.mSurface = new Surface(owner.mSurfaceTexture);
            owner.setSurface(owner.mSurface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returning false tells TextureView not to release the texture, which lets the stored one
        // be reattached.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
