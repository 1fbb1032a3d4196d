/*
 * Holds the state of one level (rabbit, rows, stars, bullets and carrot) and advances it one frame
 * per update call. The caller fills rows, stars and startingPosition, then calls initialize, which
 * caches counts, clears leftover bullets and restarts. update handles input, moves the rabbit and
 * rows, resolves collisions by the rabbit's row type, collects stars, moves bullets and checks the
 * carrot and the side edges. Outcomes go to the OnWorldChangeListener. The cached numRows,
 * numStars and numBullets must match their lists.
 */
package pl.alririx.bunny.game.model;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Pool;

import java.util.ArrayList;

import pl.alririx.bunny.game.controller.LevelSoundController;
import pl.alririx.bunny.input.BaseInputProcessor;

public class World {

    public interface OnWorldChangeListener {
        void onGameWon(int stars, double gameTime);

        void onGameLost(int deathType);
    }

    public double gameTime = 0;
    public int numRows;
    public int numStars;
    public int numBullets;
    public Rabbit rabbit;
    public GameObject carrot;

    public BaseInputProcessor inputProcessor;
    public WorldLevelProperties levelProperties;
    public LevelSoundController levelSoundController;
    public OnWorldChangeListener onWorldChangeListener;

    public Vector2 startingPosition;

    public ArrayList<Row> rows;
    public ArrayList<Star> stars;

    public ArrayList<Bullet> bullets;
    public Pool<Bullet> bulletsPool;

    public ArrayList<Star> collectedStars;

    public static final float ROW_SIZE = 1f;
    public static final float WIDTH = 10f;
    public float worldHeight;

    /**
     * Set from each frame's contact while the rabbit is in state 0, 3, 4, 5 or 6; the last branch
     * of update resets and clears it.
     */
    public RowObject collidingObject;
    public int numCollectedStars;

    /**
     * Seconds the rabbit stays in state 7 before the loss is reported; set by dead.
     */
    public float deathTime;

    public World(BaseInputProcessor inputProcessor, WorldLevelProperties levelProperties, OnWorldChangeListener listener) {
        super();

        this.inputProcessor = inputProcessor;
        this.levelProperties = levelProperties;
        this.onWorldChangeListener = listener;
        // Read only once, here, so the properties must have their sound controller assigned before
        // a World is built.
        this.levelSoundController = levelProperties.getLevelSoundController();

        rabbit = new Rabbit(0, 0);

        // The pool retains at most 100 freed bullets for reuse; obtain creates a new Bullet when
        // none are free.
        bulletsPool = new Pool<Bullet>(10, 100) {
            @Override
            protected Bullet newObject() {
                return new Bullet();
            }
        };

        bullets = new ArrayList<Bullet>();
    }

    public void initialize() {
        collectedStars = new ArrayList<Star>();

        // stars and rows must be set before this call; these counts are the loop bounds in update
        // and restart.
        numStars = stars.size();
        numRows = rows.size();

        rabbit.numRows = numRows;
        worldHeight = numRows * ROW_SIZE;

        numBullets = bullets.size();

        // Goes backwards so that removing from the list doesn't shift bullets not yet visited;
        // each bullet returns to the pool.
        for (int i = numBullets - 1; i >= 0; i--) {
            removeBullet(bullets.get(i));
        }

        numBullets = bullets.size();

        restart();
    }

    public Bullet createBullet(float width, float height, float x, float y, Vector2 velocity, int bulletType, float angle) {
        // The obtained bullet may be a reused one, so every field taken from the arguments is
        // overwritten.
        Bullet bullet = bulletsPool.obtain();
        bullet.setSize(width, height);
        bullet.moveTo(x, y);
        bullet.velocity.set(velocity);
        bullet.type = bulletType;
        bullet.angle = angle;

        bullets.add(bullet);
        numBullets = bullets.size();

        return bullet;
    }

    public void removeBullet(Bullet bullet) {
        // numBullets is refreshed so the loops in update that are bounded by it stay in range.
        bullets.remove(bullet);
        numBullets = bullets.size();
        bulletsPool.free(bullet);
    }

    public void update(float deltaTime) {
        // a new jump may only start from these rabbit states
        if ((rabbit.state == 0 ||
                rabbit.state == 6 ||
                rabbit.state == 4) &&
                inputProcessor.hasChanged() && inputProcessor.getDirection() != -1) {
            jump(inputProcessor.getDirection());
        }

        rabbit.update(deltaTime);

        for (int i = 0; i < numRows; i++) {
            Row row = rows.get(i);

            if (row.visible || row.alwaysUpdate) {
                row.update(deltaTime);
            }
        }

        Row rabbitRow = rows.get(rabbit.rowId);
        boolean collided = false;
        RowObject collidingObject = null;

        // Only objects in the rabbit's own row are tested, and the first overlap wins. collided
        // takes that object's canCollide, so an overlapping object with canCollide false still
        // becomes collidingObject.
        int collidingObjectsCount = rabbitRow.objects.size();

        for (int i = 0; i < collidingObjectsCount; i++) {
            RowObject rowObject = rabbitRow.objects.get(i);

            if (rabbit.bounds.overlaps(rowObject.bounds)) {
                collided = rowObject.canCollide;
                collidingObject = rowObject;
                break;
            }
        }

        if (rabbit.state == 0 ||
                rabbit.state == 3 ||
                rabbit.state == 4 ||
                rabbit.state == 5 ||
                rabbit.state == 6) {

            // row type 2: the rabbit dies unless it stands on an object
            if (rabbitRow.type == 2) {
                // Saved before the rabbit drifts with the row's velocity.
                rabbit.oldPosition = rabbit.position.cpy();
                rabbit.oldRowId = rabbit.rowId;

                rabbit.move(rabbitRow.velocity * deltaTime, 0);

                if (!collided) {
                    dead(0);
                } else {
                    collidingObject.collide();
                    rabbit.collisionYOffset = collidingObject.collideRabbitYChange;
                }
            } else if (rabbitRow.type == 1) {
                // row type 1: the rabbit dies when hit by an object
                if (collided) {
                    dead(1);
                    collidingObject.collide();
                    rabbit.collisionYOffset = collidingObject.collideRabbitYChange;
                } else {
                    rabbit.collisionYOffset = 0;
                }
            } else {
                rabbit.collisionYOffset = 0;
            }

            this.collidingObject = collidingObject;
        } else if (rabbit.state == 1 && rabbitRow.type == 1 && rabbitRow.abstractVelocity > 3.0f &&
                (rabbit.direction == 2 || rabbit.direction == 3)) {
            // In state 1 the rabbit can only be killed on a type-1 row whose abstract velocity
            // exceeds 3.0, and only when its direction is 2 or 3.
            if (collided) {
                dead(1);
                collidingObject.collide();
                rabbit.collisionYOffset = collidingObject.collideRabbitYChange;
            }
        } else if (rabbit.state == 7) {
            // A dead rabbit whose death type is not 2 still drifts with a type-2 row, and on a
            // type-1 row the object it overlaps this frame keeps getting collide calls.
            if (rabbitRow.type == 2 && rabbit.deathType != 2) {
                rabbit.move(rabbitRow.velocity * deltaTime, 0);
            } else if (rabbitRow.type == 1 && collidingObject != null) {
                collidingObject.collide();
            }

            // reportDeath runs on every update after stateDuration passes deathTime, not just
            // once.
            if (rabbit.stateDuration > deathTime) {
                reportDeath(rabbit.deathType);
            }
        } else {
            if (this.collidingObject != null) {
                this.collidingObject.reset();
                this.collidingObject = null;
            }

            // Row type 0 causes no death: an overlapping object only plays the hit sound and calls
            // rabbit.hit().
            if (rabbitRow.type == 0 && collided) {
                levelSoundController.playHitSound();
                rabbit.hit();
            }
        }

        for (int i = 0; i < numStars; i++) {
            Star star = stars.get(i);
            star.update(deltaTime);

            // Contact only flags and counts the star; its flight begins only when changeToAnimated
            // is called.
            if (star.state == Star.STATE_NORMAL) {
                if (star.rowId == rabbit.rowId) {
                    if (rabbit.bounds.overlaps(star.bounds)) {
                        star.state = Star.STATE_JUST_COLLIDED;
                        star.stateDuration = 0;
                        numCollectedStars++;
                        levelSoundController.playStarCollectedSound();
                    }
                }
            } else if (star.state == Star.STATE_ANIMATED) {
                if (star.moveToDestination(deltaTime)) {
                    collectedStars.add(star);
                    star.state = Star.STATE_COLLECTED;
                }
            }
        }

        // numBullets is re-read on every pass, so removing a bullet inside the loop keeps i in
        // range, and i steps back so that the bullet moved into its place is not skipped.
        for (int i = 0; i < numBullets; i++) {
            Bullet bullet = bullets.get(i);
            bullet.update(deltaTime);

            // A bullet hitting a living rabbit kills it with death type 2. Bullets more than one
            // unit outside the world's width or height are recycled.
            if (rabbit.state != 7 && rabbit.bulletBounds.overlaps(bullet.bounds)) {
                removeBullet(bullet);
                i--;
                dead(2);
            } else if (bullet.position.x < -1 || bullet.position.x > WIDTH + 1 ||
                    bullet.position.y < -1 || bullet.position.y > worldHeight + 1) {
                removeBullet(bullet);
                i--;
            }
        }

        carrot.update(deltaTime);

        // Win is checked after death handling, so a rabbit killed earlier in this frame is in
        // state 7 and can't win.
        if (rabbit.state == 0 && rabbit.bounds.overlaps(carrot.bounds)) {
            win();
        }

        checkRabbitBounds();

        gameTime += deltaTime;
    }

    private void jump(int direction) {
        // Direction 0 adds one row, 1 subtracts one, and 2 and 3 move left or right by up to one
        // unit, clamped to [0, WIDTH]. oldRowId is updated even when the jump is then refused.
        rabbit.direction = direction;
        rabbit.oldRowId = rabbit.rowId;

        // no jump past the first or the last row
        if (direction == 0 && rabbit.rowId >= numRows - 1 ||
                direction == 1 && rabbit.rowId <= 0) {
            return;
        }

        levelSoundController.playMoveSound();

        float xOffset = 0;

        if (direction == 0) {
            rabbit.jump(ROW_SIZE, 1);
        } else if (direction == 1) {
            rabbit.jump(-ROW_SIZE, 1);
        } else if (direction == 2) {
            xOffset = ROW_SIZE;

            // Example: bounds.x = 0.4 gives a left jump of 0.4 instead of 1.
            if (rabbit.bounds.x < xOffset) {
                xOffset = rabbit.bounds.x;
            }

            rabbit.jump(-xOffset, 0);
        } else if (direction == 3) {
            xOffset = ROW_SIZE;

            if (rabbit.bounds.x + rabbit.bounds.width > WIDTH - xOffset) {
                xOffset = WIDTH - rabbit.bounds.x - rabbit.bounds.width;
            }

            rabbit.jump(xOffset, 0);
        }
    }

    private void checkRabbitBounds() {
        // Past an edge, a rabbit in state 1 is hit with the edge position, and in other states it
        // is pushed. Direction 2 marks the left edge and 3 the right.
        if (rabbit.state != 7) {
            if (rabbit.position.x < rabbit.halfWidth) {
                if (rabbit.state == 1) {
                    levelSoundController.playHitSound();
                    rabbit.hit(2, rabbit.halfWidth, rabbit.position.y);
                } else {
                    rabbit.push(2);
                }
            } else if (rabbit.position.x > WIDTH - rabbit.halfWidth) {
                if (rabbit.state == 1) {
                    levelSoundController.playHitSound();
                    rabbit.hit(3, WIDTH - rabbit.halfWidth, rabbit.position.y);
                } else {
                    rabbit.push(3);
                }
            }
        }
    }

    private void win() {
        levelSoundController.playCarrotSound();
        onWorldChangeListener.onGameWon(numCollectedStars, gameTime);
    }

    private void dead(int deathType) {
        levelSoundController.playDeathSound(deathType);

        // Death type 1 keeps the rabbit in state 7 for 0.75 s; types 0 and 2, and any other type,
        // use 0.5 s.
        if (deathType == 0) {
            deathTime = 0.5f;
        } else if (deathType == 1) {
            deathTime = 0.75f;
        } else {
            deathTime = 0.5f;
        }

        rabbit.deathType = deathType;
        rabbit.state = 7;
        rabbit.stateDuration = 0;
    }

    private void reportDeath(int deathType) {
        levelSoundController.playLostSound();
        onWorldChangeListener.onGameLost(deathType);
    }

    public void restart() {
        // startingPosition must be set before initialize, which calls this.
        rabbit.restart(startingPosition);

        collectedStars.clear();
        numCollectedStars = 0;

        for (int i = 0; i < numStars; i++) {
            stars.get(i).reset();
        }

        // Bullets in flight are left alone here; only initialize clears them.
        gameTime = 0;
    }
}
