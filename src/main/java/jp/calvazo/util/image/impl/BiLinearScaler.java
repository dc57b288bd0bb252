/*
 * Scales SWT image data by bilinear interpolation. Each destination pixel maps back to a
 * fractional source point, and the four source pixels around that point are blended by their
 * distance from it, separately on each of the three low bytes of the pixel value.
 */
package jp.calvazo.util.image.impl;

import jp.calvazo.util.image.Scaler;

import org.eclipse.swt.graphics.ImageData;

/**
 * BiLinear補間による画像の拡大縮小
 *
 */
public class BiLinearScaler implements Scaler {
	
	/**
	 * {@inheritDoc}
	 */
	public ImageData scaleImage(ImageData image, float xScale, float yScale){
		
		if(image == null) throw new IllegalArgumentException("image can't be null");
		ImageData dst = new ImageData((int)(image.width * xScale), (int)(image.height * yScale), 
				image.depth, image.palette);
		
		//----- Bi-Linear補間で拡大／縮小
		//	格納先(x, y)の色 = 
		//	  格納元float値(x/xScale, y/yScale)を囲う4つの整数座標セルのカラー値を重み付けして合計
		
		for (int y = 0; y < dst.height; y++) {
		  for (int x = 0; x < dst.width; x++) {
		    
		    //----- 格納元の座標取得
		    
		    int x0 = (int) ( x / xScale );
		    int y0 = (int) ( y / yScale );
		    // The right and bottom neighbours are clamped to the last column or row, so pixels on
		    // the edge blend with themselves.
		    int x1 = Math.min(x0 + 1, image.width - 1);
		    int y1 = Math.min(y0 + 1, image.height - 1);
		    if(x0 < image.width && y0 < image.height){
		    	
			    // displacements : 格納元の座標における小数点部分
			    double a = (x / xScale) - x0;
			    // a and b are the fractional offsets of the source point. With xScale 2 and x 3,
			    // the source x is 1.5, so x0 is 1, x1 is 2 and a is 0.5, which gives both columns
			    // equal weight.
			    double b = (y / yScale) - y0;
			    
			    //-- 各ピクセルのカラー値取得と係数掛け。
			    
			    int newcolor = 0;
			    int[] color = new int[4];
			    
			    color[0] = image.getPixel(x0, y0);
			    color[1] = image.getPixel(x1, y0);
			    color[2] = image.getPixel(x0, y1);
			    color[3] = image.getPixel(x1, y1);
			    
			    int []cElement = new int[4];
			    for(int k=0; k < 3; k++){
			    
			    	for(int i=0; i < 4; i++){
			    		cElement[i] = (color[i] >> 8*k) & 0xff;
			    	}
			    
			    	int new_element = (int) Math.round(
			    			  (1-a)*(1-b) * cElement[0]
			    			+ a*(1-b) * cElement[1]
			    			+ (1-a)*b * cElement[2]
			    			+ a*b * cElement[3]);
			    	
			    	// Each blended byte is shifted back into its own byte position of the output
			    	// value.
			    	newcolor += new_element << 8 * k;
		    	
			    }
		    
		    	dst.setPixel(x, y, newcolor);
		    
		    }
		    
		  }
		}
		
		return dst;
		
	}

}
