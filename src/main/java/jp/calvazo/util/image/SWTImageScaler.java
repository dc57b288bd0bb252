package jp.calvazo.util.image;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import jp.calvazo.util.image.impl.BiLinearScaler;
import jp.calvazo.util.image.impl.LanczosScaler;

import org.eclipse.swt.graphics.ImageData;

/**
 * 取得画像データのリサイズ処理を提供する。<br>
 * 
 */
public class SWTImageScaler {
	/** リサイズ処理を提供するクラスを管理するリスト。 **/
	private static final List<Scaler> scalers = new ArrayList<Scaler>();
	/** 初期化していればtrue. **/
	private static volatile boolean initialized = false;

	/**
	 * 初期化済みかどうかを返す。
	 * 
	 * @return 初期化していればtrue.
	 */
	private static boolean isInitialized() {
		// Read without the lock. init() checks the flag again under the lock.
		return initialized;
	}

	/**
	 * {@link #isInitialized()}がfalseの場合に、このメソッドが呼び出される。<br>
	 * {@link Scaler}サブクラスを生成しリストに追加する。
	 */
	private static synchronized void init() {
		// Re-checked under the lock so that two racing callers cannot register the scalers twice.
		if (initialized) {
			return;
		}
		scalers.add(new BiLinearScaler());
		scalers.add(new LanczosScaler());
		initialized = true;
	}

	/**
	 * 指定したサイズ内に収まるようにアスペクト比を保持してサイズ変更する。
	 * 
	 * @param image
	 *            オリジナル画像データ。
	 * @param width
	 *            サイズ変更のサイズ幅
	 * @param height
	 *            サイズ変更のサイズ高さ
	 * @param algo
	 *            サイズ変更アルゴリズム。
	 * @return サイズ変更したデータ。
	 */
	public static ImageData scaleImageKeepingAspectRatio(ImageData image, int width, int height, ScalingAlgorithm algo) {
		if (null == image) {
			throw new IllegalArgumentException("image can't be null");
		}
		// Casts keep the division in float. For a 400x200 image in a 100x100 box, xScale=0.25 and
		// yScale=0.5.
		final float xScale = (float) width / (float) image.width;
		final float yScale = (float) height / (float) image.height;
		// The smaller ratio keeps both sides inside the box: 0.25 gives 100x50.
		float scale = Math.min(xScale, yScale);
		return scaleImage(image, scale, scale, algo);
	}

	/**
	 * 画像を指定したサイズに変更する。
	 * 
	 * @param image
	 *            オリジナル画像データ。
	 * @param width
	 *            サイズ変更のサイズ幅
	 * @param height
	 *            サイズ変更のサイズ高さ
	 * @param algo
	 *            サイズ変更アルゴリズム。
	 * @return サイズ変更したデータ。
	 */
	public static ImageData scaleImage(ImageData image, int width, int height, ScalingAlgorithm algo) {
		if (null == image) {
			throw new IllegalArgumentException("image can't be null");
		}
		// Each axis is scaled independently, so 400x200 to 100x100 uses 0.25 and 0.5 and changes
		// the aspect ratio.
		final float xScale = (float) width / image.width;
		final float yScale = (float) height / image.height;
		return scaleImage(image, xScale, yScale, algo);
	}

	/**
	 * 画像のサイズを指定した倍率で変更する。
	 * 
	 * @param image
	 *            オリジナル画像データ。
	 * @param ratio
	 *            サイズ変更の倍率。
	 * @param algo
	 *            サイズ変更アルゴリズム。
	 * @return サイズ変更したデータ。
	 */
	public static ImageData scaleImage(ImageData image, float ratio, ScalingAlgorithm algo) {
		return scaleImage(image, ratio, ratio, algo);
	}

	/**
	 * 指定のサイズ変更アルゴリズムのクラスをリストから検索して返す。
	 * 
	 * @param algo
	 *            サイズ変更アルゴリズム。
	 * @return サイズ変更アルゴリズムのクラス。見つからない場合は null
	 */
	private static Scaler findScaler(ScalingAlgorithm algo) {
		String className = algo.getClassName();
		for (Iterator<Scaler> it = scalers.iterator(); it.hasNext();) {
			Scaler scaler = it.next();
			// Matches on the fully qualified name, so each enum className must equal the class of
			// an instance added in init().
			if (scaler.getClass().getName().equals(className)) {
				return scaler;
			}
		}
		return null;
	}

	/**
	 * 画像の拡大縮小を実現する内部メソッド。
	 * 
	 * @param image
	 *            オリジナル画像データ。
	 * @param xScale
	 *            横サイズ変更の倍率。
	 * @param yScale
	 *            縦サイズ変更の倍率。
	 * @param algo
	 *            サイズ変更アルゴリズム。
	 * @return サイズ変更したデータ。
	 */
	private static ImageData scaleImage(ImageData image, float xScale, float yScale, ScalingAlgorithm algo) {
		if (!isInitialized()) {
			init();
		}
		Scaler scaler = findScaler(algo);
		return scaler.scaleImage(image, xScale, yScale);
	}

	/**
	 * サポートしているサイズ変更アルゴリズムリスト。<br>
	 * 各サイズ変更アルゴリズムの実クラス名を保持する。<br>
	 * 実クラスは{@link Scaler}インタフェースを実現している必要がある。
	 */
	public enum ScalingAlgorithm {
		/**
		 * The names here must stay in step with the classes registered in init().
		 */
		BI_LINEAR("jp.calvazo.util.image.impl.BiLinearScaler"), LANCZOS("jp.calvazo.util.image.impl.LanczosScaler");

		/** 各サイズ変更アルゴリズムクラスの定義。 **/
		private String className;

		/** 各サイズ変更アルゴリズムクラスの定義。 **/
		private ScalingAlgorithm(String className) {
			this.className = className;
		}

		/** 各サイズ変更アルゴリズムクラスの定義。 **/
		public String getClassName() {
			return className;
		}
	}
}
