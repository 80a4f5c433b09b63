/*
 * Builds a Box2D world from a tiled map. Static bodies come from map rectangles, spawn points come
 * from further layers, and border bodies enclose the map. The constructor also creates the
 * survivor, camera, viewport, HUD and input chain. Each update steps physics and moves the camera
 * onto the survivor. While the battle screen is running, it also spawns zombies and supplies on
 * timers and returns finished objects to their pools. The active arrays and the splats are public
 * so the renderer can draw them.
 */
package com.melbetia.war.game.Worlds;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.maps.MapProperties;
import com.badlogic.gdx.maps.objects.RectangleMapObject;
import com.badlogic.gdx.maps.tiled.TiledMap;
import com.badlogic.gdx.maps.tiled.renderers.OrthogonalTiledMapRenderer;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.Pool;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.badlogic.gdx.utils.viewport.Viewport;
import com.melbetia.war.game.Helper.AssetLoad;
import com.melbetia.war.game.Helper.Constant;
import com.melbetia.war.game.Helper.InputHandler;
import com.melbetia.war.game.Helper.WorldContactListener;
import com.melbetia.war.game.Hud.Hud;
import com.melbetia.war.game.Model.AmmoSupply;
import com.melbetia.war.game.Model.Bullet;
import com.melbetia.war.game.Model.DynamicObject;
import com.melbetia.war.game.Model.HealthSupply;
import com.melbetia.war.game.Model.SpawningPosition;
import com.melbetia.war.game.Model.Splat;
import com.melbetia.war.game.Model.Supply;
import com.melbetia.war.game.Model.Survivor;
import com.melbetia.war.game.Model.Zombie;
import com.melbetia.war.game.Screens.BattleScreen;
import com.melbetia.war.game.WarGame;

import java.util.ArrayList;
import java.util.LinkedList;

public class GameWorld {
    private TiledMap tiledMap;
    private Viewport viewport;
    private InputHandler inputHandler;
    private float mapWidth, mapHeight;
    /**
     * These are countdown timers in seconds. zombieSpawnRate starts at 0, so the first zombie
     * spawns on the first running update with a positive dt, while supplySpawnRate starts at a
     * full interval.
     */
    private float zombieSpawnRate, supplySpawnRate;


    public World world;
    public SpriteBatch sb;
    public OrthographicCamera camera;
    public OrthogonalTiledMapRenderer mapRenderer;

    public Survivor survivor;


    public Splat gunSplat, bloodSplat;
    private Zombie zombie;
    private SpawningPosition position;

    public Hud hud;
    public WarGame warGame;
    public AssetLoad loader;

    public final Array<DynamicObject> activeBullets = new Array<DynamicObject>();
    public final Pool<DynamicObject> bulletPool = new Pool<DynamicObject>() {
        @Override
        protected Bullet newObject() {
            return new Bullet();
        }
    };

    public final Array<DynamicObject> activeZombies = new Array<DynamicObject>();
    public final Pool<DynamicObject> zombiePool = new Pool<DynamicObject>() {
        @Override
        protected Zombie newObject() {
            return new Zombie();
        }
    };

    public final Array<Supply> activeSupply = new Array<Supply>();
    /**
     * Pooled objects are reused, so the kind chosen here stays fixed for that instance: a health
     * supply when the random value equals 1, otherwise an ammo supply.
     */
    public final Pool<Supply> supplyPool = new Pool<Supply>() {
        @Override
        protected Supply newObject() {
            return Constant.getRandomValue(6) == 1 ? new HealthSupply() : new AmmoSupply();
        }
    };

    public ArrayList<SpawningPosition> zombieSpawningPos = new ArrayList<SpawningPosition>();
    public ArrayList<SpawningPosition> playerSpawningPos = new ArrayList<SpawningPosition>();
    /**
     * A supply point sits in the empty list while free and moves to the filled list while a supply
     * occupies it, so spawnSupply never places two supplies on one point.
     */
    public LinkedList<SpawningPosition> supplyEmptySpawningPos = new LinkedList<SpawningPosition>();
    public LinkedList<SpawningPosition> supplyFilledSpawningPos = new LinkedList<SpawningPosition>();


    public GameWorld(WarGame warGame) {
        this.warGame = warGame;

        this.loader = new AssetLoad();
        this.world = new World(new Vector2(0, 0), true);

        this.tiledMap = loader.tiledMap;
        sb = new SpriteBatch();

        // Must run before the index is picked because it fills playerSpawningPos; with no
        // rectangles in layer 3 the get below throws.
        createPhysicWorld();
        int index = Constant.getRandomValue(playerSpawningPos.size());
        fetchMapWidthHeight(tiledMap);
        this.survivor = new Survivor(playerSpawningPos.get(index).x, playerSpawningPos.get(index).y, loader, world);

        camera = new OrthographicCamera();
        // Integer division: a 1280-pixel-wide screen gives rs = 2, halving the visible world width
        // and height. Below 569 pixels it stays 1.
        float rs = Math.max(1, Gdx.graphics.getWidth() / 569);
        // Dividing by 16 converts pixel sizes to world units, which matches the 1/16 unit scale
        // given to the map renderer.
        this.viewport = new StretchViewport(Constant.WIDTH / 16f / rs, Constant.HEIGHT / 16f / rs, camera);

        inputHandler = new InputHandler(this);
        GestureDetector gestureDetector = new GestureDetector(inputHandler);
        this.hud = new Hud(sb, loader, survivor);
        survivor.setHud(hud);

        // hud.stage is added first, so it sees each input event before the gesture detector, and
        // an event the stage handles is not passed on.
        InputMultiplexer im = new InputMultiplexer();
        im.addProcessor(hud.stage);
        im.addProcessor(gestureDetector);
        Gdx.input.setInputProcessor(im);

        mapRenderer = new OrthogonalTiledMapRenderer(tiledMap, 1f / 16f);

        defineMapBorder();

        gunSplat = new Splat(loader.getExplosionAnimation());
        bloodSplat = new Splat(loader.getExplosionBlood());

        world.setContactListener(new WorldContactListener(bloodSplat));

        supplySpawnRate = Constant.SUPPLY_SPAWN_RATE;
    }


    public void update(float dt) {
        mapRenderer.setView(camera);
        // Physics always advances a fixed 1/60 second, with 6 velocity and 2 position iterations,
        // whatever dt is.
        world.step(1 / 60f, 6, 2);
        survivor.update(dt);
        // The camera matrix is recomputed before the camera is moved onto the survivor body, so
        // the view used this frame reflects the position set on the previous update.
        camera.update();
        loader.update();
        camera.position.set(survivor.body.getPosition().x, survivor.body.getPosition().y, 0);

        // Spawning, object updates and supply cleanup run only in the RUNNING state. The splat
        // animations below keep updating in any state.
        if (BattleScreen.currentState == BattleScreen.GameState.RUNNING) {
            updateZombieSpawning(dt);
            updateSupplySpawning(dt);

            if (survivor.isFiring() || activeBullets.size > 0) {
                updateDynamicObjectDestruction(dt, activeBullets, bulletPool);
            }

            updateDynamicObjectDestruction(dt, activeZombies, zombiePool);
            updateSupplyObjectDestruction();
        }

        gunSplat.update(dt);
        bloodSplat.update(dt);
    }

    public void resize(int width, int height) {
        viewport.update(width, height);
    }

    public void draw(float dt) {
        hud.draw(dt);
    }

    public void dispose() {
        loader.dispose();
        hud.dispose();
        sb.dispose();
        mapRenderer.dispose();
        world.dispose();
    }

    /**
     * Iterates from the end so that removeIndex does not shift items not yet visited. An object
     * whose isMoving is false is removed and freed to the pool, where obtain hands it out again
     * later. Any other object is updated against the survivor.
     */
    private void updateDynamicObjectDestruction(float dt, Array<DynamicObject> arr, Pool<DynamicObject> pool) {
        int len = arr.size;

        if (len > 0) {
            int i = len;
            while (--i >= 0) {
                DynamicObject item = arr.get(i);
                if (!item.isMoving) {
                    arr.removeIndex(i);
                    pool.free(item);
                } else {
                    item.update(dt, survivor);
                }
            }
        }
    }

    /**
     * Uses the same reverse walk. A disabled supply is freed, and its position moves from the
     * filled list back to the empty list so it can be spawned on again.
     */
    private void updateSupplyObjectDestruction() {
        int len = activeSupply.size;
        int i = len;
        while (--i >= 0) {
            Supply item = activeSupply.get(i);
            if (!item.isEnabled) {
                activeSupply.removeIndex(i);
                supplyPool.free(item);
                supplyEmptySpawningPos.add(item.position);
                supplyFilledSpawningPos.remove(item.position);
            }
        }
    }


    /**
     * Turns each rectangle in map layer 1 into a static box body, then reads the spawn layers.
     */
    private void createPhysicWorld() {
        Body body;
        BodyDef bdef = new BodyDef();
        PolygonShape shape = new PolygonShape();
        FixtureDef fdef = new FixtureDef();

        for (RectangleMapObject obj : tiledMap.getLayers().get(1).getObjects().getByType(RectangleMapObject.class)) {
            Rectangle rec = obj.getRectangle();

            bdef.type = BodyDef.BodyType.StaticBody;
            // Tiled rectangles are anchored at their lower-left corner, but Box2D places a body by
            // its center, so half the size is added before dividing by 16. A rectangle at (32, 48)
            // sized 64 by 16 gets its center at (4, 3.5).
            bdef.position.set((rec.getX() + rec.getWidth() / 2f) / 16f, (rec.getY() + rec.getHeight() / 2f) / 16f);

            body = world.createBody(bdef);

            // setAsBox takes half extents, so that example box reaches 2 units left and right of
            // its center and 0.5 units up and down.
            shape.setAsBox(rec.getWidth() / 2f / 16f, rec.getHeight() / 2f / 16f);
            fdef.shape = shape;

            fdef.filter.categoryBits = Constant.WORLD_BITS;
            fdef.filter.maskBits = 3;

            // One shape and fixture definition serve every rectangle because createFixture copies
            // the shape, so a single dispose after the loop is enough.
            body.createFixture(fdef).setUserData(Constant.STATIC_OBJ);
        }

        shape.dispose();
        fetchPlayerPosition();
        fetchZombiePosition();
        fetchSupplyPosition();
    }

    /**
     * Spawn points keep the rectangle's lower-left corner, converted to world units, rather than
     * its center.
     */
    private void fetchPlayerPosition() {
        for (RectangleMapObject obj : tiledMap.getLayers().get(3).getObjects().getByType(RectangleMapObject.class)) {
            Rectangle rec = obj.getRectangle();
            playerSpawningPos.add(new SpawningPosition(rec.getX() / 16f, rec.getY() / 16f));
        }
    }

    private void fetchZombiePosition() {
        for (RectangleMapObject obj : tiledMap.getLayers().get(2).getObjects().getByType(RectangleMapObject.class)) {
            Rectangle rec = obj.getRectangle();
            zombieSpawningPos.add(new SpawningPosition(rec.getX() / 16f, rec.getY() / 16f));
        }
    }

    private void fetchSupplyPosition() {
        for (RectangleMapObject obj : tiledMap.getLayers().get(4).getObjects().getByType(RectangleMapObject.class)) {
            Rectangle rec = obj.getRectangle();
            supplyEmptySpawningPos.add(new SpawningPosition(rec.getX() / 16f, rec.getY() / 16f));
        }
    }

    /**
     * Adding the interval instead of resetting keeps the overshoot, and the interval shrinks as
     * Hud.level rises. For example, with a 3-second interval and the timer at -0.02 after a frame,
     * it restarts at 2.98.
     */
    private void updateZombieSpawning(float dt) {
        zombieSpawnRate -= dt;
        if (zombieSpawnRate < 0) {
            spawnZombie();
            zombieSpawnRate += Constant.ZOMBIE_SPAWN_RATE - Hud.level;
        }
    }

    /**
     * Uses the same timer scheme with a fixed interval. When no empty point is left, spawnSupply
     * places nothing, but the timer still restarts.
     */
    private void updateSupplySpawning(float dt) {
        supplySpawnRate -= dt;
        if (supplySpawnRate < 0) {
            spawnSupply();
            supplySpawnRate += Constant.SUPPLY_SPAWN_RATE;
        }
    }

    private void spawnZombie() {
        position = zombieSpawningPos.get(Constant.getRandomValue(zombieSpawningPos.size()));
        zombie = (Zombie) zombiePool.obtain();
        zombie.init(position.x, position.y, loader, world);
        activeZombies.add(zombie);
    }

    private void spawnSupply() {
        if (supplyEmptySpawningPos.size() > 0) {
            position = supplyEmptySpawningPos.get(Constant.getRandomValue(supplyEmptySpawningPos.size()));
            Supply supply = supplyPool.obtain();
            supply.init(position.x, position.y, loader, world);
            activeSupply.add(supply);
            supplyFilledSpawningPos.add(position);
            supplyEmptySpawningPos.remove(position);
        }
    }

    /**
     * Gives the map size in world units. The pixel product is divided by 16 as an integer before
     * it becomes a float, so a 50-tile map of 32-pixel tiles is 100 units wide.
     */
    private void fetchMapWidthHeight(TiledMap tiledMap) {
        MapProperties mapProperties = tiledMap.getProperties();
        int width = mapProperties.get("width", Integer.class);
        int height = mapProperties.get("height", Integer.class);
        int tileWidth = mapProperties.get("tilewidth", Integer.class);
        int tileHeight = mapProperties.get("tileheight", Integer.class);

        mapWidth = (width * tileWidth) / 16;
        mapHeight = (height * tileHeight) / 16;
    }

    /**
     * Places the bottom, left, right and top edges in that order. Each call passes a center and
     * half extents, so a half width of mapWidth / 2 spans the whole map.
     */
    private void defineMapBorder() {
        defineBorderBody(mapWidth / 2f, 0, mapWidth / 2f, 0);
        defineBorderBody(0, mapHeight / 2f, 0, mapHeight / 2f);
        defineBorderBody(mapWidth, mapHeight / 2f, 0, mapHeight / 2f);
        defineBorderBody(mapWidth / 2f, mapHeight, mapWidth / 2f, 0);
    }

    private void defineBorderBody(float x, float y, float w, float h) {
        BodyDef bdef = new BodyDef();
        bdef.type = BodyDef.BodyType.StaticBody;
        bdef.position.set(x, y);

        Body body = world.createBody(bdef);

        PolygonShape shape = new PolygonShape();
        shape.setAsBox(w, h);

        FixtureDef fdef = new FixtureDef();
        fdef.shape = shape;
        fdef.filter.categoryBits = Constant.WORLD_BITS;
        // The only mask is OWNER_BIT, so borders collide only with fixtures in that category,
        // unlike the map boxes, which use mask 3.
        fdef.filter.maskBits = Constant.OWNER_BIT;

        body.createFixture(fdef);
        shape.dispose();
    }

    /**
     * Takes a bullet from the pool, places it at the gun muzzle and sends it toward the last touch
     * point. The sprite faces the unshifted aim angle.
     */
    public void createBullet() {
        Bullet bullet = (Bullet) bulletPool.obtain();

        float angle = inputHandler.angle;
        // The aim angle is offset by atan2(16, 30), about 0.49 radians, and the muzzle sits 1.3
        // units from the body center along that shifted direction.
        double gunAngle = angle - Math.atan2(16, 30);
        float bulletX = (float) (survivor.body.getPosition().x + Math.cos(gunAngle) * 1.3);
        float bulletY = (float) (survivor.body.getPosition().y + Math.sin(gunAngle) * 1.3);

        gunSplat.start(bulletX, bulletY);
        bullet.init(bulletX, bulletY, loader, world);
        bullet.faceAt(angle);
        bullet.moveToPoint(inputHandler.touchDown.x, inputHandler.touchDown.y, Constant.BULLET_SPEED);
        activeBullets.add(bullet);
    }


    public float getProgress() {
        return loader.getProgress();
    }
}
