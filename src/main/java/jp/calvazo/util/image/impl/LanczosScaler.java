/*
 * Scales SWT image data with a Lanczos filter of radius 2. Each destination pixel maps to a
 * fractional source point, and up to 16 nearby source pixels are summed with separable sinc-window
 * weights. The sum is then divided by the total weight and clamped to 0..255 for each of the three
 * low bytes.
 */
package jp.calvazo.util.image.impl;

import jp.calvazo.util.image.Scaler;

import org.eclipse.swt.graphics.ImageData;

/**
 * Lanczos法による画像の拡大縮小
 *
 */
public class LanczosScaler implements Scaler {
	
	/**
	 * {@inheritDoc}
	 */
	public ImageData scaleImage(final ImageData image, final float xScale, final float yScale){
		
		if(image == null) throw new IllegalArgumentException("image can't be null");
		ImageData dst = new ImageData((int)(image.width * xScale), (int)(image.height * yScale), 
				image.depth, image.palette);
		
		int n  = 2;
		// Taps run from base-1 to base+2, a 4x4 block. With source x 1.5, columns 0 to 3 lie at
		// distances 1.5, 0.5, 0.5 and 1.5.
		int nx = n-1;
		
		for (int y = 0; y < dst.height; y++) {
		  for (int x = 0; x < dst.width; x++) {
		    
		    //----- 格納元の座標取得
		    
		    final double x0 = x / xScale;
		    final double y0 = y / yScale;
		    
		    int xBase = (int)x0;
		    int yBase = (int)y0;
	    	
	    	int color = 0;
		    double[] colorElement = new double[3];
		    colorElement[0] = colorElement[1] = colorElement[2] = 0;
		    double wTotal = 0;
		    
		    //-- 各ピクセルのカラー値取得と係数掛け。
		    
		    for (int i = -nx ; i <= n ; i++){
		    	for (int j = -nx ; j <= n ; j++){
		    		
		    		int xCurrent = xBase + i;
		    		int yCurrent = yBase + j;
			    	if(xCurrent < 0 || image.width <= xCurrent || 
			    			yCurrent < 0 || image.height <= yCurrent){
			    		// Taps outside the image are dropped rather than clamped, and the later
			    		// division by wTotal rescales the weights that remain.
			    		continue;
			    	}
		    		
		    		double distX = Math.abs(xCurrent - x0);
		    		double distY = Math.abs(yCurrent - y0);
		    		
		    		double weight = 0;
		    		if(distX == 0){
		    			weight = 1;
		    		}else if(distX < n){
		    			double dPIx = Math.PI * distX;
		    			weight = Math.sin(dPIx) * Math.sin(dPIx / n);
		    			weight /= (dPIx * (dPIx / n));
		    		}else{ continue; }
		    		
		    		// A zero distance leaves the weight unchanged, which stands for a kernel value
		    		// of 1 where the sinc formula would divide by zero.
		    		if(distY == 0){
		    		}else if (distY < n){
		    			double dPIy = Math.PI * distY;
		    			weight *= Math.sin(dPIy) * Math.sin(dPIy / n) / (dPIy * (dPIy / n));
		    		}else{ continue; }
		    		
		    		int colorProcess = image.getPixel(xCurrent, yCurrent);
		    		
				    for(int k=0; k < 3; k++){
				    	colorElement[k] += weight * (colorProcess >> (k*8) & 0xff) ;
				    }
				    wTotal += weight;
		    		
		    	}
		    }
		    
		    for(int i=0; i < 3; i++){
		    	// The clamp is needed because the kernel has negative lobes, so a weighted sum can
		    	// fall below 0 or rise above 255.
		    	if( wTotal != 0.0){ colorElement[i] /= wTotal; }
		    	// 全体でなくforloopごとにifを判定するため、colorElementごとにちゃんとする
				colorElement[i] = ( colorElement[i] > 255)? 255 : 
								(( colorElement[i] < 0)? 0 : colorElement[i] );
				color += (int)colorElement[i] << (i*8);
			}
	    	
	    	dst.setPixel(x, y, color);
		    
		  }
		}
		
		return dst;
		
	}

}
