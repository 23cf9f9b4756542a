/*
 * Decodes a map's size and element data from a stream and renders all elements once into a single
 * bitmap the size of the map. Elements point to frames, and frames list modules with offsets and a
 * transform code. Modules are rectangles inside source images. decodeStrean must run before
 * initSrcImage, which loads images by the decoded ids, and both must run before creatCache. paint
 * draws nothing, and release drops the decoded arrays and images.
 */
package game.map;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;

import com.game.app.AssetLoader;

import java.io.DataInputStream;
import java.io.IOException;

final class ElementMap extends GameMap {

	@Override
	public final void paint(Canvas canvas) {
	}

	/**
	 * 素材图片ID 
	 */
	private short imgIDs[];
	/** 模型在图片中X位置 */
	private short moduleX[];
	/** 模型在图片中Y位置 */
	private short moduleY[];
	/**模型宽度 */
	private short moduleWidth[];
	/**模型高度 */
	private short moduleHeight[];
	/** 模型所处图片索引 */
	private byte moduleImage[];
	/** 模型总数 */
	private short moduleCount;

    /** 帧索引总数 */
	private byte frameModuleCount[];
	

    /** 模型索引 */
	private short frameModuleIndex[][];
    /** 模型的总偏移X */
	private short frameX[][];
    /** 模型的总偏移Y */
	private short frameY[][];
    /** 模型的旋转 */
	private byte frameRot[][];
  
	/**
	 * Holds the decoded source images, indexed by moduleImage, and is filled by initSrcImage.
	 */
	private Bitmap[] srcImgs;
    
	/**
	 * For each element: the frame index, then the map position of the frame's origin.
	 */
	private byte elementIndex[];
	private short elementX[];
	private short elementY[];
	
	

	/** 元素总数 */
	private short elementCount;

	ElementMap(short mapID) {
		super(mapID);

	}

	private void readData(DataInputStream stream) throws IOException {
		boolean hasElement = stream.readBoolean();
		
		// A false flag ends decoding with every array left null and elementCount at 0.
		if (!hasElement) {
			return;
		}
		// Counts read as unsigned bytes range from 0 to 255; the module, frame and element counts
		// are read as shorts.
		imgIDs = new short[stream.readByte() & 0xFF];
		for (int i=0; i<imgIDs.length; i++) {
			imgIDs[i] = stream.readShort();
		}
		
		moduleCount  = stream.readShort();
		moduleImage = new byte[moduleCount];
		moduleX = new short[moduleCount];
		moduleY = new short[moduleCount];
		moduleWidth = new short[moduleCount];
        moduleHeight = new short[moduleCount];
        for (int i=0; i<moduleCount; i++) {
        	moduleImage[i] = stream.readByte();
        	moduleX[i] = stream.readShort();
        	moduleY[i] = stream.readShort();
        	moduleWidth[i] = stream.readShort();
        	moduleHeight[i] = stream.readShort();
        }
        short fCount = stream.readShort();

        frameModuleCount = new  byte[fCount];
        frameModuleIndex = new short[fCount][];
        frameX = new short[fCount][];
        frameY = new short[fCount][];
        frameRot = new byte[fCount][];

        for (int i=0; i<fCount; i++) {
        	short frameModuleNum = (short) (stream.readByte() & 0xFF);
        	// The count is stored as a signed byte, so 200 is kept as -56 and creatCache masks it
        	// with 0xFF to read 200 again.
        	frameModuleCount[i] = (byte) frameModuleNum;
            frameModuleIndex[i] = new short[frameModuleNum];
            frameX[i] = new short[frameModuleNum];
            frameY[i] = new short[frameModuleNum];
            frameRot[i] = new byte[frameModuleNum];

            for (int j=0; j<frameModuleNum; j++) {
            	frameModuleIndex[i][j] = stream.readShort();
    			frameX[i][j] = stream.readShort();
    			frameY[i][j] = stream.readShort();
    			frameRot[i][j] = stream.readByte();
            }
        }
        
        this.elementCount= stream.readShort();
        this.elementIndex = new byte[elementCount];
        this.elementX= new short[elementCount];
        this.elementY= new short[elementCount];
	    for (int i=0; i<elementCount; i++) {
	    	elementIndex[i] = stream.readByte();
	    	elementX[i] = stream.readShort();
	    	elementY[i] = stream.readShort();
	    }
	}
	
	public final Bitmap creatCache() {
		Bitmap backImg = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(backImg);
		
		// Draws each module at the element position plus its frame offset, using the frame's
		// transform code. An element at (100, 50) with offset (-8, 4) draws at (92, 54).
		for (int i = 0; i < elementCount; i++) {
			final short index = (short) elementIndex[i];
			short ex = elementX[i];
			short ey = elementY[i];
                final short fModuleNum = (short) (frameModuleCount[index] & 0xFF);
                c.save();
                for (int m = 0; m < fModuleNum; m++) {
                    final short ftIndex = frameModuleIndex[index][m];
                    final int sX = ex + frameX[index][m];
                    final int sY = ey + frameY[index][m];
                    final short mWidth = moduleWidth[ftIndex];
                    final short mHeight = moduleHeight[ftIndex];
					BitmapDrawer.drawRegion(c, srcImgs[moduleImage[ftIndex]],
                			sX,sY, moduleX[ftIndex], moduleY[ftIndex], mWidth, mHeight, frameRot[index][m]);
                }
		}
		
		return backImg;
	}
	
	final void decodeStrean(DataInputStream stream) throws IOException {
		// Width and height come before the element data in the stream.
		this.w = stream.readShort();
		this.h = stream.readShort();
		readData(stream);
	}
	
	public final void initSrcImage() {
		// Loads only once; later calls keep the loaded images until release clears them.
		if (srcImgs == null) {
			this.srcImgs = new Bitmap[imgIDs.length];
			for (int i = 0; i < imgIDs.length; i++) {
				// Images are read from assets as map/img/<id>.png. An asset that cannot be opened
				// or decoded leaves a null entry, which BitmapDrawer skips while still clipping.
				DataInputStream dis = AssetLoader.open("map/img/" + imgIDs[i] + ".png");
				if (dis != null) {
					try {
						srcImgs[i] = BitmapFactory.decodeStream(new DataInputStream(dis));
					} finally {
						try {
							dis.close();
						} catch (IOException e) {
						}
					}
				}
			}
		}
	}

	@Override
	public final void release() {
		srcImgs = null;
		imgIDs = null;
		moduleX = null;
		moduleY = null;
		moduleWidth = null;
		moduleHeight = null;
		moduleWidth = null;
		moduleHeight = null;
		moduleImage = null;
		frameModuleCount = null;
        frameModuleIndex = null;
        frameX = null;
        frameY = null;
        frameRot = null;
        elementIndex = null;
        elementX = null;
        elementY = null;
	}
}
