/*
 * Draws a menu of full-width coloured rows, one per entry in the three parallel arrays, and turns
 * a touch release into the message code of the row under it, sent to the host through the
 * callback. create builds the renderers, makes this object the input processor and reports the
 * menu screen. resize stores the size that both render and touchUp divide by, so it must run
 * before the first touch, since a height of 0 makes the division throw. dispose frees the three
 * renderers that create made.
 */
package com.melvevio.games.junglebike;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.glutils.ShapeRenderer;
import com.badlogic.gdx.utils.Align;

/** The game's menu: one screen of stacked buttons, each sending its message code to the host. */
public class JungleBike extends InputAdapter implements ApplicationListener {

	/**
	 * The three arrays are read with the same index, so they must keep the same length and order;
	 * CODES.length sets how many rows there are.
	 */
	private static final String[] LABELS = {"Show banner", "Hide banner", "Full-screen ad", "Rate", "Facebook", "Twitter"};
	private static final int[] CODES = {1, 2, 4, 5, 6, 7};
	private static final Color[] COLORS = {Color.FOREST, Color.OLIVE, Color.MAROON, Color.PURPLE, Color.NAVY, Color.TEAL};

	private final GameCallback callback;
	private ShapeRenderer shapes;
	private SpriteBatch batch;
	private BitmapFont font;
	private int width, height;

	public JungleBike(GameCallback callback) {
		this.callback = callback;
	}

	@Override
	public void create() {
		shapes = new ShapeRenderer();
		batch = new SpriteBatch();
		font = new BitmapFont();
		Gdx.input.setInputProcessor(this);
		callback.trackScreen("menu");
	}

	@Override
	public void resize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void render() {
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		// Row height in pixels; a height of 600 with six codes gives 100.
		float row = height / (float) CODES.length;
		shapes.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		shapes.updateMatrices();
		shapes.begin(ShapeRenderer.ShapeType.Filled);
		for (int i = 0; i < CODES.length; i++) {
			shapes.setColor(COLORS[i]);
			// The shape origin is bottom-left, so row i starts at height-(i+1)*row; +2 and -4
			// leave a 4-pixel gap. For i=0 at height 600: y=502, height 96.
			shapes.rect(0, height - (i + 1) * row + 2, width, row - 4);
		}
		shapes.end();
		batch.getProjectionMatrix().setToOrtho2D(0, 0, width, height);
		batch.begin();
		for (int i = 0; i < CODES.length; i++) {
			// The baseline sits at the row's middle plus half the cap height, so the text is
			// centred vertically, and Align.center over the full width centres it horizontally.
			font.draw(batch, LABELS[i], 0, height - (i + 0.5f) * row + font.getCapHeight() / 2, width, Align.center, false);
		}
		batch.end();
	}

	/** Screen y grows downwards, so the first button is the top row. */
	@Override
	public boolean touchUp(int screenX, int screenY, int pointer, int button) {
		// Integer division maps y to a row: y=350 at height 600 gives 2100/600=3, so code 5.
		// screenY must stay below height.
		callback.sendMessage(CODES[screenY * CODES.length / height]);
		return true;
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		shapes.dispose();
		batch.dispose();
		font.dispose();
	}
}
