/*
 * Plays an animation from a CAnim loaded through ResManager, whose use count is shared by every
 * sprite holding it. setAction picks an animation and resets timing, nextFrame advances frames per
 * tick, and paint draws the current frame. The low two flag bits go to CAnim as the flip
 * transform, and a collision box array is refreshed and reused.
 */
package game.res.animi;

import android.graphics.Canvas;

import game.res.ResManager;

/**
 * 精灵类
 */
public class CSprite {
	public static final int FLAG_FLIPY			= 1;
	public static final int FLAG_FLIPX			= 2;
	public static final int FLAG_ACTIONOVER		= 32;
	public static final int FLAG_ACTIONNOCYCLE	= 64;
	public static final int FLAG_ACTIONTURN		= 128;
	public static final int FLAG_ACTIONNORMAL	= 0;
	
	private CAnim	_anim;
	public int	_nFlag;
	public int[] 	_bBoxNow;
	
	public int m_nAction;
	public int m_nAnimation;
	public int m_nCurFrame;
	public int m_nDelayCount;
	public int animiID;

	public CSprite(int id) {
		// If loading throws, _anim stays null and the methods fall back: no drawing, one frame,
		// zero time.
		try {
			_anim = ResManager.loadAnim(id);
			_anim.useCount++;
			animiID = id;
		} catch(Exception ex) {
			ex.printStackTrace();
		}
	}
	
	public void free() {
		if (_anim != null) {
			_anim.useCount--;
			if (_anim.useCount <= 0)
				_anim.free();
			// Nulling stops a second free from decrementing the count again.
			_anim = null;
		}
	}

	//根据图层, 返回当前帧的碰撞框
	public int[] getNewColBox(int size) {
		if(_bBoxNow == null)
			_bBoxNow = new int[4];
		if(_anim != null) {
			// A stopped sprite (delay -1) reads the module rect instead. If the animation is also
			// -1, it reads a plain frame rect.
			if(m_nDelayCount >= 0)
				_anim.getAFrameRect(_bBoxNow, m_nAnimation, m_nCurFrame, size, _nFlag & 0x3, 0, 0);
			else if(m_nAnimation >= 0)
				_anim.getFModuleRect(_bBoxNow, m_nAnimation, m_nCurFrame);
			else if(m_nCurFrame >= 0)
				_anim.getFrameRect(_bBoxNow, m_nCurFrame, size, _nFlag & 0x3, 0, 0);
		}
		return _bBoxNow;
	}

	//当前动作的帧数
	public int getNumAFrame() {
		return _anim != null ? _anim.getNumAFrame(m_nAnimation) : 1;
	}

	//当前动作的总时间
	public int getTimeAFrame() {
		return _anim != null ? _anim.getTimeAFrame(m_nAnimation) : 0;
	}

	//动作是否一轮结束
	public boolean isActionOver() {
		return (_nFlag & FLAG_ACTIONOVER) != 0;
	}
	
	public void nextFrame(int ftime) {
		if(_anim != null && m_nDelayCount >= 0) {
			// With ftime 0, the count is tested before it is incremented. For a frame time of 2, a
			// frame lasts 3 calls after the reset to 1, and 4 calls from setAction's 0.
			if (ftime != 0 || m_nDelayCount++ > _anim.getAFrameTime(m_nAnimation, m_nCurFrame)) {
				int nCountAF = _anim.getNumAFrame(m_nAnimation);
				if ((_nFlag & FLAG_ACTIONTURN) == 0) {
					m_nCurFrame++;
					// With 4 frames, the over flag is set at index 3, and the next step holds at 3
					// or wraps to 0. A 1-frame action wraps without ever setting the flag.
					if(m_nCurFrame == nCountAF - 1) { // 动作播完
						_nFlag |= FLAG_ACTIONOVER;
					} else if(m_nCurFrame >= nCountAF) {
						if ((_nFlag & FLAG_ACTIONNOCYCLE) != 0) { // 播放到最后一帧后，保持不退出
							m_nCurFrame--;
						} else { // 回到第一帧循环播放
							m_nCurFrame = 0;
						}
					}
				}
				m_nDelayCount = 1;
				getNewColBox(0);
			}
		}
	}

	public void paint(Canvas g, final int x, final int y, int reg, int ext, byte[] frameAttr) {
		if(_anim == null)
			return;
		_anim.paintAFrame(g, m_nAnimation, m_nCurFrame, x, y, _nFlag & 0x3, reg, ext, frameAttr);
	}
	
	public void setAction(int nAction, int nFlag, byte[] frameAttr) {
		if(_anim == null)
			return;
		if(nAction >= _anim.getNumAction(0))
			nAction = 0;
		// This clears the over, no-cycle and turn bits but keeps the flip bits.
		_nFlag &= ~0xe0;
		_nFlag |= nFlag;
		m_nAction = nAction;
		m_nAnimation = _anim.getAnimationID(0, m_nAction, frameAttr);
		if(m_nAnimation == -1)
			m_nCurFrame = -1;
		else {
			if ((_nFlag & FLAG_ACTIONTURN) == 0)
				m_nCurFrame = 0;
			else
				m_nCurFrame = _anim.getNumAFrame(m_nAnimation) - 1;
			m_nDelayCount = 0;
			getNewColBox(0);
		}
	}
	
	public boolean setFlipX(boolean flip_x) {
		boolean ret = false;
		boolean bNow = (_nFlag & FLAG_FLIPX) != 0;
		if(bNow != flip_x) {
			if(flip_x)
				_nFlag |= FLAG_FLIPX;
			else
				_nFlag &= (~FLAG_FLIPX);
			getNewColBox(0);
			ret = true;
		}
		return ret;
	}
	
	public void stopAction(boolean force) {
		// A delay of -1 freezes nextFrame and switches the getNewColBox branch. Otherwise the
		// action holds on its last frame.
		if(force)
			m_nDelayCount = -1;
		else
			_nFlag |= FLAG_ACTIONNOCYCLE;
	}
}
