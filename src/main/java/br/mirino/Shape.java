/*
 * Builds a seeded voxel body, carves separated hollow pockets into it, finds spots on pocket
 * floors where boxes fit, and finds where the body's underside meets terrain. The constructor
 * fills columns of a wobbly ellipsoid, then carvePockets uses shellDepth's surface distances to
 * pick deep cells and grow pockets, then collects and shuffles floor cells. One Random seeded from
 * seed drives every step, so the same size and seed always give the same grid and floor order.
 * fits and place read only the finished cells and floors, and contact reads bottom. Every grid
 * array uses index, where y varies fastest, then z, then x.
 */
package br.mirino;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.function.Predicate;

final class Shape {
    record Point(int x, int y, int z) {}
    record Body(double width, double height) {}
    /**
     * Axis-aligned box in grid units, with min corner (x0, y0, z0) and max corner (x1, y1, z1).
     */
    record Box(double x0, double y0, double z0, double x1, double y1, double z1) {
        /**
         * Uses strict inequalities, so boxes that only share a face do not overlap.
         */
        boolean overlaps(Box b) {
            return x0 < b.x1 && x1 > b.x0 && y0 < b.y1 && y1 > b.y0 && z0 < b.z1 && z1 > b.z0;
        }
    }
    /**
     * surface(x, z) bounds how high contact scans a column, and top(x, y, z) gives the support
     * height contact compares against the underside.
     */
    interface Terrain {
        int surface(int x, int z);
        double top(int x, int y, int z);
    }

    final int size;
    final int seed;
    // 0 = empty, 1 = solid, 2 = carved pocket
    final byte[] cells;
    // lowest solid y per (x, z) column, or size if the column is empty
    final int[] bottom;

    // pocket cells that stand directly on solid ground
    final List<Point> floors = new ArrayList<>();

    /**
     * The grid is filled in a fixed order: columns, then pockets, then floors, then the shuffle.
     * Each step consumes values from the same rng, so reordering them changes every shape made
     * from a given seed.
     */
    Shape(int size, int seed) {
        this.size = size;
        this.seed = seed;
        cells = new byte[size * size * size];
        bottom = new int[size * size];
        Arrays.fill(bottom, size);

        Random rng = new Random(seed);
        double base1 = rng.nextDouble() * 6.28;
        double base2 = rng.nextDouble() * 6.28;
        double base3 = rng.nextDouble() * 6.28;
        double center = size / 2.0;
        for (int x = 0; x < size; x++) {
            // dx runs across (-1, 1) from one face to the other, and zr shrinks toward the ends,
            // so columns narrow near x = 0 and x = size - 1.
            double dx = (x + 0.5 - center) / center;
            double zc = center * (1 + 0.11 * Math.sin(3 * dx + base1));
            double zr = center * Math.sqrt(1 - 0.91 * dx * dx) * (0.88 + 0.10 * Math.cos(4 * dx + base2));
            for (int z = 0; z < size; z++) {
                double dz = (z + 0.5 - zc) / zr;
                // A column is solid only while z lies within one radius zr of the wavy centre line
                // zc.
                if (Math.abs(dz) > 1) continue;
                double yc = center * (1 + 0.11 * Math.sin(3 * dx + 2 * dz + base3));
                double yr = center * Math.pow(Math.max(0, (1 - 0.87 * dx * dx) * (1 - dz * dz)), 0.37)
                    * (0.84 + 0.10 * Math.sin(5 * dx - 3 * dz + base2) + 0.06 * Math.cos(6 * dz + base1));
                int lo = Math.max(0, (int) Math.floor(yc - yr));
                int hi = Math.min(size - 1, (int) Math.floor(yc + yr));
                // bottom records lo, the lowest filled y of the column, which contact uses as the
                // underside offset.
                bottom[x * size + z] = lo;
                for (int y = lo; y <= hi; y++) cells[index(x, y, z)] = 1;
            }
        }
        carvePockets(rng, base1, base2, base3);
        // Only interior cells are scanned, so y - 1 is always inside the grid.
        for (int x = 1; x < size - 1; x++) {
            for (int z = 1; z < size - 1; z++) {
                for (int y = 1; y < size - 1; y++) {
                    if (cell(x, y, z) == 2 && cell(x, y - 1, z) == 1) {
                        floors.add(new Point(x, y, z));
                    }
                }
            }
        }
        // The shuffle sets the order in which place tries floor cells.
        Collections.shuffle(floors, rng);
    }

    // Breadth-first distance of every solid cell from the outer surface (surface cells get 1).
    private byte[] shellDepth(int[] queue, int[] neighbors) {
        byte[] depth = new byte[cells.length];
        int head = 0, tail = 0;
        for (int x = 0; x < size; x++) {
            for (int z = 0; z < size; z++) {
                for (int y = 0; y < size; y++) {
                    int cell = index(x, y, z);
                    if (cells[cell] != 0) {
                        boolean border = x == 0 || z == 0 || y == 0
                            || x == size - 1 || z == size - 1 || y == size - 1;
                        // Any solid cell with an empty face neighbour is on the surface. Cells on
                        // the grid border are marked before this loop so their neighbour offsets
                        // never leave the array.
                        for (int n = 0; !border && n < neighbors.length; n++) {
                            if (cells[cell + neighbors[n]] == 0) border = true;
                        }
                        if (border) {
                            depth[cell] = 1;
                            queue[tail++] = cell;
                        }
                    }
                }
            }
        }
        while (head < tail) {
            int cell = queue[head++];
            int x = cell / (size * size);
            int z = cell / size % size;
            int y = cell % size;
            // neighbors[n] steps y-1, y+1, z-1, z+1, x-1 and x+1 in that order. Each skip below
            // drops the step that would wrap into the next row.
            for (int n = 0; n < neighbors.length; n++) {
                if (n == 0 && y == 0) continue;
                if (n == 1 && y == size - 1) continue;
                if (n == 2 && z == 0) continue;
                if (n == 3 && z == size - 1) continue;
                if (n == 4 && x == 0) continue;
                if (n == 5 && x == size - 1) continue;
                int next = cell + neighbors[n];
                // Each cell is enqueued at most once, so a queue of cells.length entries never
                // overflows.
                if (cells[next] == 1 && depth[next] == 0) {
                    depth[next] = (byte) (1 + depth[cell]);
                    queue[tail++] = next;
                }
            }
        }
        return depth;
    }

    // Grows tilted, wobbly ellipsoid pockets inside the solid body, keeping a wall of solid cells around each one.
    private void carvePockets(Random rng, double base1, double base2, double base3) {
        // Offsets of the six face neighbours in index order. queue is shared by shellDepth, the
        // pocket floods and the shells.
        int[] neighbors = {-1, 1, -size, size, -size * size, size * size};
        int[] queue = new int[cells.length];
        byte[] depth = shellDepth(queue, neighbors);
        boolean[] candidate = new boolean[cells.length];
        int deepest = 0;
        // Border cells stay non-candidate. That keeps every cell reached from a candidate, plus
        // any neighbour offset, inside the array.
        for (int x = 1; x < size - 1; x++) {
            for (int z = 1; z < size - 1; z++) {
                for (int y = 1; y < size - 1; y++) {
                    int cell = index(x, y, z);
                    double field = Math.sin(x * 0.26 + y * 0.18 + base1)
                        + Math.cos(z * 0.30 - y * 0.21 + base2)
                        + Math.sin((x - z) * 0.21 + base3);
                    // field lies in [-3, 3], so for size 64 the threshold is 1 + 3 +
                    // floor(0..3.34), which is 4 to 7. A cell must be more than that many layers
                    // below the surface to host a pocket.
                    int threshold = 1 + size / 17 + (int) Math.floor((field + 3) * size / 115.0);
                    candidate[cell] = depth[cell] > threshold;
                    // deepest starts at cell 0 and ends at the first interior cell with the
                    // greatest depth. It seeds the first attempt.
                    if (depth[cell] > depth[deepest]) deepest = cell;
                }
            }
        }
        // For size 64, wanted is 1 + 5 + 87 = 93, and goal is 93 minus a random 0 to 18. Attempts
        // stop after goal * 110 tries even if fewer pockets were made.
        int wanted = 1 + size / 12 + size * size * size / 3000;
        int goal = wanted - rng.nextInt(1 + wanted / 5);
        int[] stamp = new int[cells.length];
        int count = 0;
        for (int start = 1; start <= goal * 110 && count < goal; start++) {
            int seedCell = start == 1 ? deepest : rng.nextInt(cells.length);
            if (!candidate[seedCell]) continue;
            int cx = seedCell / (size * size);
            int cz = seedCell / size % size;
            int cy = seedCell % size;
            // The base radius is capped at 4.7, which already applies at size 64 because 1.7 +
            // 8.32 exceeds it. Each axis then gets its own random scale.
            double radius = Math.min(4.7, 1.7 + size * 0.13) * (0.83 + 0.31 * rng.nextDouble());
            double radiusX = radius * (0.85 + 0.24 * rng.nextDouble());
            double radiusY = radius * (0.83 + 0.32 * rng.nextDouble());
            double radiusZ = radius * (0.76 + 0.32 * rng.nextDouble());
            double tiltX = rng.nextDouble() * 0.85 - 0.425;
            double tiltZ = rng.nextDouble() * 0.85 - 0.425;
            double wave = rng.nextDouble() * 6.28;
            int head = 0, tail = 1;
            // stamp marks cells already tested in this attempt. Using start as the mark means the
            // array never needs clearing, and start begins at 1 so the zero default never matches.
            stamp[seedCell] = start;
            queue[0] = seedCell;
            while (head < tail) {
                int cell = queue[head++];
                for (int direction : neighbors) {
                    int next = cell + direction;
                    // Rejected cells are stamped too, so a cell outside the ellipsoid is
                    // tested only once per attempt.
                    if (!candidate[next] || stamp[next] == start) continue;
                    stamp[next] = start;
                    double x = next / (size * size) - cx;
                    double z = next / size % size - cz;
                    double y = next % size - cy;
                    double tilted = (y - tiltX * x - tiltZ * z) / radiusY;
                    double edge = 1 + 0.15 * Math.sin(0.7 * x + 0.45 * y + wave) * Math.cos(0.55 * z - wave);
                    // For grids of size 10 or more, cells more than floor(0.55 * radiusY) below
                    // the seed cell (at least 1) are refused, which flattens the pocket's bottom.
                    if (size >= 10 && y < -Math.max(1, Math.floor(0.55 * radiusY))) continue;
                    // A cell joins when it lies inside the tilted ellipsoid, whose limit edge
                    // varies between 0.85 and 1.15 to roughen the wall. Only accepted cells spread
                    // the flood further.
                    if ((x / radiusX) * (x / radiusX) + (z / radiusZ) * (z / radiusZ) + tilted * tilted <= edge)
                        queue[tail++] = next;
                }
            }
            // The first pocket is kept at any size. Later ones need min(34, 8 + size / 2) cells,
            // which is 34 at size 64.
            if (tail < (count == 0 ? 1 : Math.min(34, 8 + size / 2))) continue;
            for (int i = 0; i < tail; i++) {
                int cell = queue[i];
                cells[cell] = 2;
                candidate[cell] = false;
            }
            // reserve a shell around the new pocket so later pockets stay separate
            int steps = 1 + size / 20 + rng.nextInt(1 + size / 16);
            // The shell grows outward from the whole pocket one layer per step. It marks solid
            // candidates as unusable without carving them, so later pockets stay at least steps
            // cells away.
            int frontierEnd = tail;
            int frontierHead = 0;
            for (int step = 0; step < steps; step++) {
                while (frontierHead < frontierEnd) {
                    int cell = queue[frontierHead++];
                    for (int direction : neighbors) {
                        int next = cell + direction;
                        if (!candidate[next]) continue;
                        candidate[next] = false;
                        queue[tail++] = next;
                    }
                }
                frontierEnd = tail;
            }
            count++;
        }
    }

    /**
     * Depth of a rounded dish of radius 1.5 * size at offset (dx, dz) from its corner. For
     * size 10 and dx = dz = 14, shade is about 0.998, so the result is ceil(4.79) = 5. At dx =
     * dz = 0, shade is negative, so it returns 0.
     */
    static int cutDepth(int size, int dx, int dz) {
        double radius = size * 1.5;
        double x = (dx + 0.5 - radius) / radius;
        double z = (dz + 0.5 - radius) / radius;
        double shade = 1 - x * x - z * z;
        if (shade <= 0) return 0;
        return (int) Math.ceil(size * 0.48 * shade);
    }

    // Highest terrain support hit by the shape's underside while moving from oldBottom down to newBottom,
    // or Integer.MIN_VALUE if there is none.
    int contact(double oldBottom, double newBottom, int minY, Terrain terrain) {
        double result = Double.NEGATIVE_INFINITY;
        for (int x = 0; x < size; x++) {
            for (int z = 0; z < size; z++) {
                int underside = bottom[x * size + z];
                if (underside == size) continue;
                int ground = terrain.surface(x, z);
                // A column whose new underside is still above ground + 1 cannot touch anything
                // this move.
                if (newBottom + underside > ground + 1) continue;
                // The scan runs from the old underside level down to one below the new one,
                // clipped below by minY and above by ground - 1. For example, underside 2, oldBottom
                // 10.4, newBottom 8.7 and ground 12 scan y = 11 down to 9.
                int first = Math.max(minY, (int) Math.floor(newBottom + underside) - 1);
                int last = Math.min(ground - 1, (int) Math.floor(oldBottom + underside));
                for (int y = last; y >= first; y--) {
                    double support = terrain.top(x, y, z);
                    // A support counts only if it lies between the new and old underside heights.
                    // The small tolerance keeps a support exactly at the old height. A support of
                    // 11.0 in the example gives 11 - 2 = 9.
                    if (support >= newBottom + underside
                        && support <= oldBottom + underside + 0.000001) {
                        result = Math.max(result, support - underside);
                    }
                }
            }
        }
        return result == Double.NEGATIVE_INFINITY ? Integer.MIN_VALUE : (int) Math.floor(result);
    }

    int index(int x, int y, int z) {
        return (x * size + z) * size + y;
    }

    int cell(int x, int y, int z) {
        return cells[index(x, y, z)];
    }

    /**
     * The box must lie inside the grid, and every cell it touches, from floor of the low edge to
     * ceil of the high edge minus one, must be pocket.
     */
    boolean fits(Box box) {
        if (box.x0 < 0 || box.y0 < 0 || box.z0 < 0
            || box.x1 > size || box.y1 > size || box.z1 > size) return false;
        for (int x = (int) Math.floor(box.x0); x < Math.ceil(box.x1); x++)
            for (int z = (int) Math.floor(box.z0); z < Math.ceil(box.z1); z++)
                for (int y = (int) Math.floor(box.y0); y < Math.ceil(box.y1); y++)
                    if (cell(x, y, z) != 2) return false;
        return true;
    }

    /**
     * Places each body in order at the first shuffled floor cell where a box centred on that cell
     * fits in the pocket, misses earlier boxes and passes visible. Choices are never revisited, so
     * an early body can block a later one.
     */
    List<Point> place(List<Body> wanted, Predicate<Box> visible) {
        List<Box> taken = new ArrayList<>();
        List<Point> result = new ArrayList<>();
        for (Body part : wanted) {
            Point spot = null;
            double half = part.width / 2;
            for (Point floor : floors) {
                double cx = floor.x + 0.5;
                double cz = floor.z + 0.5;
                Box box = new Box(cx - half, floor.y, cz - half,
                    cx + half, floor.y + part.height, cz + half);
                if (!fits(box) || taken.stream().anyMatch(box::overlaps) || !visible.test(box)) continue;
                taken.add(box);
                spot = floor;
                break;
            }
            // The result is all or nothing: one body without a spot empties the whole result.
            if (spot == null) return List.of();
            result.add(spot);
        }
        return result;
    }
}
