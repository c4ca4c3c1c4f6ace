/*
 * Fetches a picture with a GET request through Gdx.net and shows it in an Image. The response
 * arrives on a network thread, so only the bytes are taken there, and decoding and the swap of the
 * drawable are posted to the render thread. Failure, cancellation, a non-200 status or undecodable
 * bytes leave the image untouched.
 */
package com.game.namhailabai.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.net.HttpRequestBuilder;
import com.badlogic.gdx.net.HttpStatus;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * Downloads a picture into an Image. The image keeps its size and, when the url is empty or the
 * download or decoding fails, its current drawable.
 */
public class HttpImageNew {

	public void requestGift(String url, final Image image) {
		// A null or blank url sends no request. Otherwise the url is trimmed before use.
		if (url == null || url.trim().isEmpty())
			return;
		Net.HttpRequest request = new HttpRequestBuilder().newRequest()
				.method(Net.HttpMethods.GET).url(url.trim()).timeout(10000).build();
		Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
			@Override
			public void handleHttpResponse(Net.HttpResponse response) {
				// Any status other than 200 is ignored.
				if (response.getStatus().getStatusCode() != HttpStatus.SC_OK)
					return;
				final byte[] bytes = response.getResult();
				// Textures need the GL context, so the picture is built on the render thread.
				Gdx.app.postRunnable(new Runnable() {
					@Override
					public void run() {
						try {
							Pixmap pixmap = new Pixmap(bytes, 0, bytes.length);
							Texture texture = new Texture(pixmap);
							// The Pixmap is released once the Texture has been built from it, and
							// the texture stays in use by the drawable.
							pixmap.dispose();
							texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);
							image.setDrawable(new TextureRegionDrawable(new TextureRegion(texture)));
						} catch (Exception e) {
						}
					}
				});
			}

			@Override
			public void failed(Throwable t) {
			}

			@Override
			public void cancelled() {
			}
		});
	}
}
