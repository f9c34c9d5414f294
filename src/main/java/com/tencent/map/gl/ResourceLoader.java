/*
 * Answers numbered requests that JNI.callback passes in from the native engine. Type 1 renders a
 * string into an ALPHA_8 bitmap sized by a tile header, 2 measures a string, 3 forwards a path to
 * the FileSaveCallback, 4 loads a bitmap from a file or a bundled asset, and 5 writes bytes to
 * disk through FileSaveTask. One lazily created Paint is shared by the two text paths and set to
 * the requested size on every call, so the measuring and the drawing use the same font metrics for
 * a given size.
 */
package com.tencent.map.gl;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import com.tencent.tencentmap.mapsdk.maps.render.BitmapUtil;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {

	private Resources resources = null;
	private Context context = null;
	private Paint paint;
	private FileSaveCallback callback;

	/**
	 * Stores the application context rather than the one passed in, so context must not be null
	 * here.
	 */
	public ResourceLoader(Context context, Resources res,
			FileSaveCallback fileSaveCallback) {
		resources = res;
		this.context = context.getApplicationContext();
		this.callback = fileSaveCallback;
	}

	/**
	 * Leaves context null, yet loadBitmapAsset still passes it to BitmapUtil.openStream.
	 */
	public ResourceLoader(Resources res, FileSaveCallback callback) {
		resources = res;
		this.callback = callback;
	}

	/**
	 * 该方法将由native层回调
	 * 
	 * @param callType
	 *            回调类型
	 * @param param1
	 *            参数1
	 * @param param2
	 *            参数2
	 * @param param3
	 *            参数3
	 */
	public Object load(int callType, int param1, String param2, byte[] param3) {
		// param1 means the text size for types 1 and 2 but the load kind for type 4. Types 3 and 5
		// fall through to the final return and yield null.
		switch (callType) {
		case 1:
			return drawTextBitmap(param1, param2, param3);
		case 2:
			return measureTextSize(param2, param1);
		case 3:
			forwardCallback(param2);
			break;
		case 4:
			return loadBitmapByType(param1, param2);
		case 5:
			saveFileAsync(param2, param3);
			break;
		default:
			break;
		}
		
		return null;
	}

	/**
	 * Anti-aliasing, fill, centered alignment and linear text are set only the first time. The
	 * text size is overwritten on every call and carries over to the next one.
	 */
	private void preparePaint(int textSize) {
		if (paint == null) {
			paint = new Paint();
			paint.setAntiAlias(true);
			paint.setStyle(Paint.Style.FILL);
			paint.setTextAlign(Paint.Align.CENTER);
			paint.setLinearText(true);
		}
		paint.setTextSize(textSize);
	}

	private Bitmap drawTextBitmap(int textSize, String text, byte[] header) {
		// The header supplies the bitmap's width and height in pixels; its scale and count are not
		// used here.
		final TileHeader tileHeader = TileHeader.parse(header);
		preparePaint(textSize);
		Bitmap bitmap = Bitmap.createBitmap(tileHeader.width, tileHeader.height,
				Bitmap.Config.ALPHA_8);
		// Starts fully transparent, so only glyph coverage ends up in the alpha-only bitmap.
		bitmap.eraseColor(0);
		Canvas canvas = new Canvas(bitmap);
		// With Paint.Align.CENTER, an x of half the width centers the string horizontally.
		float px = tileHeader.width / 2.0f;
		int th = getTextHeight(text);
		// The expression reduces to th minus the font's bottom, so the baseline does not depend on
		// the bitmap height; for example, th=20 and bottom=5 put the baseline at y=15.
		float py = tileHeader.height - (tileHeader.height - th)
				- paint.getFontMetrics().bottom; 
		canvas.drawText(text, px, py, paint);
		return bitmap;
	}


	private PointF measureTextSize(String text, int textSize) {
		preparePaint(textSize);
		float w = paint.measureText(text) * 1.0f;
		float h = getTextHeight(text);
		// One pixel is added to the measured width, and the height is the same rounded-up line
		// height that drawTextBitmap uses.
		return new PointF(w + 1.0f, h);
	}

	private int getTextHeight(String text) {
		Paint.FontMetrics metrics = paint.getFontMetrics();
		// ascent is negative, so descent minus ascent is the full line height; for example, ascent
		// -14.2 and descent 3.6 give ceil(17.8) = 18. The result depends only on the current paint
		// size, not on the characters of text.
		int th = (int) Math.ceil(metrics.descent - metrics.ascent);
		return th;
	}

	private Bitmap loadBitmapByType(int type, String path) {
		Bitmap b = null;
		// Kind 1 decodes path as a file path; every other kind treats path as an icon name.
		switch (type) {
		default: {
			b = loadNamedIcon(path);
			break;
		}
		case 1: {
			b = decodeFile(path);
			break;
		}
		}
		return b;
	}

	private Bitmap decodeFile(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Asks for RGB_565, which has no alpha and stores 2 bytes per pixel instead of 4 for
		// ARGB_8888.
		options.inPreferredConfig = Bitmap.Config.RGB_565;
		return BitmapFactory.decodeFile(path, options);
	}

	private Bitmap loadBitmapAsset(String path) {
		Bitmap b = null;
		// A null path, or a stream that cannot be opened, gives null. The stream is closed once
		// decoding has run.
		if (path != null) {
			InputStream is = BitmapUtil.openStream(context, path);
			if (is != null) {
				b = BitmapFactory.decodeStream(is);
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return b;
	}

	private Bitmap loadNamedIcon(String path) {
		Bitmap b;
		boolean convertAlpha = false;
		String assetPath = "";
		// Maps icon names from the engine to bundled asset names, and most of them also get
		// converted to alpha-only. path must not be null here. poi_icon_navi.png returns null
		// without loading anything.
		if (path.equals("poi_icon.png")) {
			assetPath = "poi_icon_file.png";
			convertAlpha = true;
		} else if (path.equals("poi_icon_navi.png")) {
			return null;
		} else if (path.equals("poi_icon_sat.png")) {
			assetPath = "poi_icon_file_sat.png";
			convertAlpha = true;
		} else if (path.equals("NationalHighway.png")) {
			assetPath = "national_highway.png";
			convertAlpha = true;
		} else if (path.equals("ProvinceHighway.png")) {
			assetPath = "province_highway.png";
			convertAlpha = true;
		} else if (path.equals("NationalHighway_Satellite.png")) {
			assetPath = "national_highway_sat.png";
			convertAlpha = true;
		} else if (path.equals("ProvinceHighway_Satellite.png")) {
			assetPath = "province_highway_sat.png";
			convertAlpha = true;
		} else if (path.equals("National.png")) {
			assetPath = "national.png";
			convertAlpha = true;
		} else if (path.equals("National_Satellite.png")) {
			assetPath = "national_sat.png";
			convertAlpha = true;
		} else if (path.equals("Province.png")) {
			assetPath = "province.png";
			convertAlpha = true;
		} else if (path.equals("Province_Satellite.png")) {
			assetPath = "province_sat.png";
			convertAlpha = true;
		} else if (path.equals("color_texture.png")) {
			assetPath = "color_texture";
		} else if (path.equals("color_arrow_texture.png")) {
			assetPath = "color_arrow_texture";
		} else if (path.equals("color_point_texture.png")) {
			assetPath = "color_point_texture.png";
			convertAlpha = true;
		} else if (path.equals("route_arrow_texture.png")) {
			assetPath = "route_arrow_texture.png";
		} else if (path.equals("subway_station.png")) {
			assetPath = "subway_station.png";
		}
		b = loadBitmapAsset(assetPath);
		if (convertAlpha) {
			b = BitmapUtil.convertToAlpha(b);
		}
		return b;
	}

	private void forwardCallback(String path) {
		// Runs on whatever thread called load, not inside FileSaveTask.
		callback.onFileSaved(path);
	}

	private void saveFileAsync(String path, byte[] bytes) {
		// Returns at once; the task holds a reference to bytes rather than a separate array, so
		// changing that array before the write finishes changes what ends up on disk.
		FileSaveTask task = new FileSaveTask(this, path, bytes);
		task.execute(new Void[0]);
	}

}
