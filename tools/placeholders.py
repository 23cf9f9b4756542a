#!/usr/bin/env python3
"""Writes placeholder game assets into src/main/assets (stdlib only, same output every run).

Missing art is a plain placeholder: one solid shape per file, its colour derived from the kind
and the id, so different things look different. Usage: python3 tools/placeholders.py [ASSET_DIR]

Ids written:
- ids the code names as literals (sprites, UI images, icons, map images), listed below;
- ranges for ids that come from server data. Reply scripts (stubs/*.reply) should use ids in
  these ranges: actor/NPC/skill/item sprite (anim) ids 1..20, item icons 1..20, head/title icons
  1..20, NPC icons 1..20, map ids 1..5 (map/img, map/name, map/icon), UI image ids 1..20,
  faces (face/<id>.gif) 0..29.

animi/<id>.ani layout (read by game/res/animi/CAnim.read, big-endian): version 2; flags MODULES |
MODULES_XY | FRAMES | FRAME_RECTS | ANIMS | ACTORS; one module = the whole of img/<id>.png
(48x64); one frame = that module at (-24,-64) (feet at the sprite's x,y) with one rect of the same
box; 4 actions (0 stand, 1 walk, 2 battle stand, 3 cast: the highest index the code asks for),
each two action frames of frame 0 (two, so CSprite raises ACTIONOVER after one round); one actor
whose action i plays animation i.
map/dat/<id>.m is not written: GameMap.load then uses map/img/<id>.png directly.
"""
import colorsys
import os
import struct
import sys
import zlib

# ui/img ids already in the repository (hand-made): never overwritten
KEEP_UI = {0, 158, 1024, 1025}


def rng(a, b):
	return list(range(a, b + 1))


ANIM = sorted(set(rng(0, 29) + [37] + rng(148, 155) + [202, 217, 218, 220, 221, 254, 274, 310, 312]))
UI = sorted(set(rng(1, 20) + [80, 82, 83, 84, 85, 86, 93, 99, 101, 102] + rng(107, 114) + rng(117, 122)
	+ [134, 135] + rng(147, 154) + [160, 161] + rng(168, 181) + rng(201, 215) + rng(301, 305)
	+ [307, 309, 310] + rng(340, 358) + [360, 362, 363, 364, 446] + rng(495, 502) + [900]
	+ rng(1101, 1110) + rng(1530, 1532) + rng(1600, 1635)) - KEEP_UI)
UI_SIZE = {6: (250, 62), 13: (52, 27),  # Damage: digit strip (25x31 cells, 2 rows), symbol cells
	110: (420, 400), 111: (220, 400)}  # CreateRoleDialog panels take their size from these
ITEM = sorted(set(rng(1, 20) + rng(501, 509)))
HEAD = rng(1, 20) + [245, 246]
MAPS = rng(1, 5) + [1247, 4000]  # the garden map (GardenView), the convoy map (ConvoyView)
FACES = rng(0, 29)

KINDS = {'anim': 0.0, 'ui': 0.11, 'item': 0.23, 'head': 0.37, 'npc': 0.52, 'map': 0.66, 'mapname': 0.78,
	'mapicon': 0.86, 'face': 0.94}


def colour(kind, id, v=None):
	"""A colour for (kind, id): hue steps by the golden ratio, saturation and brightness by id."""
	h = (KINDS[kind] + id * 0.618034) % 1.0
	v = v or (0.95, 0.75, 0.55)[id // 3 % 3]
	return bytes(int(c * 255) for c in colorsys.hsv_to_rgb(h, 0.6 + (id % 3) * 0.15, v))


def png(w, h, rgb, grid=0, line=b'\0\0\0'):
	"""A PNG of one colour; with grid > 0, lines of the line colour every grid pixels and a border."""
	plain = b'\0' + rgb * w
	if grid:
		px = [line if x % grid == 0 or x == w - 1 else rgb for x in range(w)]
		plain, full = b'\0' + b''.join(px), b'\0' + line * w
		raw = b''.join(full if y % grid == 0 or y == h - 1 else plain for y in range(h))
	else:
		raw = plain * h

	def chunk(t, d):
		return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
	return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 2, 0, 0, 0))
		+ chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


def gif(w, h, rgb):
	"""A one-colour GIF89a. LZW codes are 3 bits wide: a clear code before every two pixels keeps
	the table from growing."""
	codes = []
	for i in range(0, w * h, 2):
		codes += [4] + [0] * min(2, w * h - i)
	codes.append(5)
	bits = n = 0
	data = bytearray()
	for c in codes:
		bits |= c << n
		n += 3
		while n >= 8:
			data.append(bits & 0xff)
			bits >>= 8
			n -= 8
	if n:
		data.append(bits & 0xff)
	blocks = b''.join(bytes([len(data[i:i + 255])]) + bytes(data[i:i + 255]) for i in range(0, len(data), 255))
	return (b'GIF89a' + struct.pack('<HHBBB', w, h, 0x80, 0, 0) + rgb + b'\0\0\0'
		+ b'\x2c' + struct.pack('<HHHHB', 0, 0, w, h, 0) + b'\x02' + blocks + b'\0;')


def ani(img_id, w=48, h=64, actions=4, time=4):
	"""The smallest .ani a CSprite can use: see the module docstring."""
	flags = 0x1 | 0x2 | 0x100 | 0x400 | 0x10000 | 0x1000000
	s = struct.pack('>hi', 2, flags)
	s += struct.pack('>BHhhhh', 1, img_id, 0, 0, w, h)  # modules: count, image id, cut x y, cut w h
	s += struct.pack('>B2h4h', 1, 0, 1, 0, -w // 2, -h, 0)  # frames: count, offsets, module 0 at x,y
	s += struct.pack('>2h4h', 0, 1, -w // 2, -h, w, h)  # frame rects: offsets, x y w h
	s += struct.pack('>B', actions) + struct.pack('>%dh' % (actions + 1), *range(0, 2 * actions + 1, 2))
	s += struct.pack('>5h', 0, time, 0, 0, 0) * (2 * actions)  # action frames: frame, time, dx, dy, flags
	s += struct.pack('>H2h', 1, 0, actions) + b''.join(bytes([i, 0]) for i in range(actions))
	return s


def main(root):
	files = {}
	for i in ANIM:
		files['animi/%d.ani' % i] = ani(i)
		files['img/%d.png' % i] = png(48, 64, colour('anim', i))
	for i in UI:
		files['ui/img/%d.png' % i] = png(*UI_SIZE.get(i, (48, 48)), rgb=colour('ui', i))
	for i in ITEM:
		files['item/icon/%d.png' % i] = png(40, 40, colour('item', i))
	for i in HEAD:
		files['title/%d.png' % i] = png(48, 48, colour('head', i))
	for i in rng(1, 20):
		files['npc/%d.png' % i] = png(48, 48, colour('npc', i))
	for i in MAPS:
		files['map/img/%d.png' % i] = png(1600, 480, colour('map', i, 0.55), 80, colour('map', i, 0.3))
		files['map/name/%d.png' % i] = png(96, 32, colour('mapname', i))
		files['map/icon/%d.png' % i] = png(48, 48, colour('mapicon', i))
	for i in (0, 16):  # garden field images (GardenView)
		files['map/img/%d.png' % i] = png(96, 64, colour('map', i))
	for i in FACES:
		files['face/%d.gif' % i] = gif(24, 24, colour('face', i))
	for path, data in sorted(files.items()):
		p = os.path.join(root, path)
		os.makedirs(os.path.dirname(p), exist_ok=True)
		with open(p, 'wb') as f:
			f.write(data)
	print('%d files, %d bytes' % (len(files), sum(map(len, files.values()))))


if __name__ == '__main__':
	main(sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', 'src', 'main', 'assets'))
