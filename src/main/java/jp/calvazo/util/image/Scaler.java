package jp.calvazo.util.image;

import org.eclipse.swt.graphics.ImageData;

/**
 * 画像データの拡大縮小処理を提供するインタフェース。<br>
 *
 */
public interface Scaler {

	/**
	 * オリジナル画像を指定率で拡大縮小する。
	 * 
	 * @param image
	 *            オリジナル画像データ。
	 * @param xScale
	 *            horizontal ratio, eg 0.5F = half the original width
	 * @param yScale
	 *            vertical ratio
	 * @return scaled image data
	 */
	public ImageData scaleImage(ImageData image, float xScale, float yScale);   //SWTのイメージ(Image)でなくイメージデータ(ImageData)のみを対象とする
}
