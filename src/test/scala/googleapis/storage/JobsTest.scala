/*
 * JUnit scenarios that drive the generated clients end to end over StandIn.client(), each test
 * creating its own uniquely named buckets through the bucket helper before calling the client
 * under test. Every call ends in run(), imported from StandIn._, and its result is used as a plain
 * value, so calls happen one after another in the written order. Many assertions pin down the
 * server's expected ordering, paging and counters, as traced in the comments on each test.
 */
package googleapis.storage

import cats.effect.IO
import io.circe.Json
import org.http4s.Status
import org.junit.Assert._
import org.junit.Test
import StandIn._

/** One test a job of the library, through its clients over the stand-in. */
class JobsTest {
  /**
   * JUnit 4 builds a fresh JobsTest for each test method, so each test gets its own http value
   * from StandIn.client() and its own clients.
   */
  private val http = StandIn.client()
  private val buckets = new BucketsClient[IO](http)
  private val caches = new AnywhereCachesClient[IO](http)
  private val folders = new ManagedFoldersClient[IO](http)
  private val notifications = new NotificationsClient[IO](http)
  private val acls = new DefaultObjectAccessControlsClient[IO](http)

  /**
   * Creates a bucket with the given name and location, US unless stated, and returns the Bucket
   * the server sends back; most callers ignore it, while the soft-delete test reads its
   * generation.
   */
  private def bucket(name: String, location: String = "US"): Bucket =
    buckets.insert()(Bucket(name = Some(name), location = Some(location))).run()

  @Test def bucketsAreCreatedReadListedReplacedPatchedAndDeleted(): Unit = {
    // Three buckets, two of them sharing the prefix logs-, set up the paging checks below.
    Seq("logs-a", "logs-b", "media").foreach(bucket(_))
    assertEquals(Some("storage#bucket"), buckets.get("logs-a").run().kind)
    // With maxResults 1 the first page holds only logs-a plus a token; feeding the token back
    // gives logs-b and no further token, so media, lacking the prefix, appears on neither page.
    val first = buckets.list(BucketsClient.ListParams(prefix = Some("logs-"), maxResults = Some(1))).run()
    assertEquals(List(Some("logs-a")), first.items.get.map(_.name))
    val second = buckets.list(BucketsClient.ListParams(prefix = Some("logs-"), pageToken = first.nextPageToken)).run()
    assertEquals((List(Some("logs-b")), None), (second.items.get.map(_.name), second.nextPageToken))
    // update sends a whole Bucket, so the current one is read first and copied with a new
    // storageClass.
    val replaced = buckets.update("logs-a")(buckets.get("logs-a").run().copy(storageClass = Some("NEARLINE"))).run()
    assertEquals((Some("NEARLINE"), Some(2L)), (replaced.storageClass, replaced.metageneration))
    // The patch body sets only versioning, and the assertion checks that the NEARLINE class set by
    // the update survives it.
    val patched = buckets.patch("logs-a")(Bucket(versioning = Some(BucketVersioning(Some(true))))).run()
    assertEquals((Some(true), Some("NEARLINE"), Some(3L)), (patched.versioning.get.enabled, patched.storageClass, patched.metageneration))
    // delete returns a Status rather than a decoded body; afterwards the unfiltered list holds the
    // other two buckets in name order.
    assertEquals(Status.NoContent, buckets.delete("logs-a").run())
    assertEquals(List(Some("logs-b"), Some("media")), buckets.list().run().items.get.map(_.name))
  }

  @Test def softDeletedBucketsAreReadListedAndRestored(): Unit = {
    // The generation is turned into a String because GetParams and RestoreParams take it as
    // Option[String].
    val generation = bucket("archive").generation.map(_.toString)
    buckets.delete("archive").run()
    // softDeleted true together with the generation reaches the deleted bucket, which must carry a
    // softDeleteTime; the plain get after restore expects it cleared.
    val deleted = buckets.get("archive", BucketsClient.GetParams(softDeleted = Some(true), generation = generation)).run()
    assertTrue(deleted.softDeleteTime.isDefined)
    val listed = buckets.list(BucketsClient.ListParams(softDeleted = Some(true))).run()
    assertEquals(List(Some("archive")), listed.items.get.map(_.name))
    assertEquals(Some("archive"), buckets.restore("archive", BucketsClient.RestoreParams(generation = generation)).run().name)
    assertEquals(None, buckets.get("archive").run().softDeleteTime)
  }

  @Test def aRetentionPolicyIsLocked(): Unit = {
    buckets.insert()(Bucket(name = Some("records"), retentionPolicy = Some(BucketRetentionPolicy(retentionPeriod = Some(86400L))))).run()
    // The lock is conditioned on metageneration "1", the value a fresh bucket is expected to have;
    // the reply must show isLocked true with the period still 86400.
    val locked = buckets.lockRetentionPolicy("records", BucketsClient.LockRetentionPolicyParams(ifMetagenerationMatch = Some("1"))).run()
    assertEquals((Some(true), Some(86400L)), (locked.retentionPolicy.get.isLocked, locked.retentionPolicy.get.retentionPeriod))
  }

  @Test def aBucketsIamPolicyIsReadWrittenAndTested(): Unit = {
    bucket("shared")
    val binding = PolicyBinding(members = Some(List("user:ana@example.com")), role = Some("roles/storage.objectViewer"))
    val current = buckets.getIamPolicy("shared").run()
    // The etag just read is sent back with the new policy, and the write must return a different
    // etag.
    val set = buckets.setIamPolicy("shared")(Policy(bindings = Some(List(binding)), etag = current.etag)).run()
    assertNotEquals(current.etag, set.etag)
    assertEquals(Some(List(binding)), buckets.getIamPolicy("shared").run().bindings)
    // permissions is a single String in the params, and the response returns it as a one-element
    // list.
    val tested = buckets.testIamPermissions("shared", BucketsClient.TestIamPermissionsParams(permissions = Some("storage.buckets.get"))).run()
    assertEquals(Some(List("storage.buckets.get")), tested.permissions)
  }

  @Test def aBucketsStorageLayoutIsRead(): Unit = {
    bucket("layout", "EU")
    val layout = buckets.getStorageLayout("layout").run()
    // The layout is expected to echo the bucket name and location and to report EU as
    // multi-region.
    assertEquals((Some("layout"), Some("EU"), Some("multi-region")), (layout.bucket, layout.location, layout.locationType))
  }

  @Test def aBucketIsRelocated(): Unit = {
    bucket("moving")
    // relocate returns an operation already done, and the bucket's location must read as the
    // destination afterwards.
    val operation = buckets.relocate("moving")(RelocateBucketRequest(destinationLocation = Some("europe-west4"))).run()
    assertEquals((Some("storage#operation"), Some(true)), (operation.kind, operation.done))
    // metadata is a JSON object, so the destination is looked up by key and compared as Json
    // rather than as a String.
    assertEquals(Some(Json.fromString("europe-west4")), operation.metadata.get.get("destinationLocation"))
    assertEquals(Some("europe-west4"), buckets.get("moving").run().location)
  }

  @Test def anywhereCachesAreCreatedUpdatedReadAndListed(): Unit = {
    bucket("cached")
    val created = caches.insert("cached")(AnywhereCache(zone = Some("us-east1-b"))).run()
    // The create response's response object must carry the zone as anywhereCacheId, which is why
    // later calls address the cache by its zone.
    assertEquals(Some(Json.fromString("us-east1-b")), created.response.get.get("anywhereCacheId"))
    val updated = caches.update("cached", "us-east1-b")(AnywhereCache(ttl = Some("7200s"))).run()
    assertEquals(Some(true), updated.done)
    assertEquals(Some("7200s"), caches.get("cached", "us-east1-b").run().ttl)
    caches.insert("cached")(AnywhereCache(zone = Some("us-east1-c"))).run()
    // pageSize 1 over two caches gives the first cache and a nextPageToken equal to the second
    // cache's id, us-east1-c.
    val listed = caches.list("cached", AnywhereCachesClient.ListParams(pageSize = Some(1))).run()
    assertEquals((List(Some("us-east1-b")), Some("us-east1-c")), (listed.items.get.map(_.anywhereCacheId), listed.nextPageToken))
  }

  @Test def anywhereCachesArePausedResumedAndDisabled(): Unit = {
    bucket("paused")
    caches.insert("paused")(AnywhereCache(zone = Some("us-east1-b"))).run()
    // Each call returns the cache, whose state must move to paused, running and disabled in call
    // order.
    assertEquals(Some("paused"), caches.pause("paused", "us-east1-b").run().state)
    assertEquals(Some("running"), caches.resume("paused", "us-east1-b").run().state)
    assertEquals(Some("disabled"), caches.disable("paused", "us-east1-b").run().state)
  }

  @Test def managedFoldersAreCreatedReadListedAndDeleted(): Unit = {
    bucket("folders")
    // Inserted as reports then drafts, the folders list back as drafts then reports, so the list
    // is expected sorted by name rather than by insertion.
    Seq("reports", "drafts").foreach(name => folders.insert("folders")(ManagedFolder(name = Some(name))).run())
    assertEquals(Some(1L), folders.get("folders", "reports").run().metageneration)
    assertEquals(List(Some("drafts"), Some("reports")), folders.list("folders").run().items.get.map(_.name))
    assertEquals(Status.NoContent, folders.delete("folders", "drafts").run())
    assertEquals(List(Some("reports")), folders.list("folders").run().items.get.map(_.name))
  }

  @Test def aManagedFoldersIamPolicyIsReadWrittenAndTested(): Unit = {
    bucket("team")
    folders.insert("team")(ManagedFolder(name = Some("private"))).run()
    val binding = PolicyBinding(members = Some(List("group:ops@example.com")), role = Some("roles/storage.admin"))
    // Before any write the folder already has a policy whose resourceId is its full resource path
    // built from bucket and folder names.
    assertEquals(Some("projects/_/buckets/team/managedFolders/private"), folders.getIamPolicy("team", "private").run().resourceId)
    // Unlike the bucket test, no etag is sent here, and the write must still succeed.
    folders.setIamPolicy("team", "private")(Policy(bindings = Some(List(binding)))).run()
    assertEquals(Some(List(binding)), folders.getIamPolicy("team", "private").run().bindings)
    val asked = ManagedFoldersClient.TestIamPermissionsParams(permissions = Some("storage.managedFolders.get"))
    assertEquals(Some(List("storage.managedFolders.get")), folders.testIamPermissions("team", "private", asked).run().permissions)
  }

  @Test def notificationsAreCreatedReadListedAndDeleted(): Unit = {
    bucket("uploads")
    // The JSON key is event_types with an underscore, and Notification keeps that spelling as its
    // Scala field.
    val created = notifications.insert("uploads")(Notification(topic = Some("projects/p/topics/t"), event_types = Some(List("OBJECT_FINALIZE")))).run()
    assertEquals(Some(List("OBJECT_FINALIZE")), notifications.get("uploads", created.id.get).run().event_types)
    // The listed item must equal the created Notification in every field, so list returns exactly
    // what insert returned.
    assertEquals(List(created), notifications.list("uploads").run().items.get)
    assertEquals(Status.NoContent, notifications.delete("uploads", created.id.get).run())
    // An empty list comes back as Some(Nil), an items array that is present but empty, not a
    // missing one.
    assertEquals(Some(Nil), notifications.list("uploads").run().items)
  }

  @Test def defaultObjectAclsAreInsertedReadListedReplacedPatchedAndDeleted(): Unit = {
    bucket("public")
    // Entries are addressed by their entity, so allUsers is both the inserted entity and the key
    // for get, update, patch and delete.
    acls.insert("public")(ObjectAccessControl(entity = Some("allUsers"), role = Some("READER"))).run()
    assertEquals(Some("READER"), acls.get("public", "allUsers").run().role)
    assertEquals(List(Some("allUsers")), acls.list("public").run().items.get.map(_.entity))
    assertEquals(Some("OWNER"), acls.update("public", "allUsers")(ObjectAccessControl(role = Some("OWNER"))).run().role)
    // The patch sets only email and must keep the OWNER role that the update set.
    val patched = acls.patch("public", "allUsers")(ObjectAccessControl(email = Some("ana@example.com"))).run()
    assertEquals((Some("OWNER"), Some("ana@example.com")), (patched.role, patched.email))
    assertEquals(Status.NoContent, acls.delete("public", "allUsers").run())
    assertEquals(Some(Nil), acls.list("public").run().items)
  }

  @Test def aChannelIsStopped(): Unit = {
    val channel = Channel(id = Some("channel-7"), resourceId = Some("resource-7"))
    // stop has no body to decode and returns the response Status, expected to be 204 No Content.
    assertEquals(Status.NoContent, new ChannelsClient[IO](http).stop()(channel).run())
  }

  @Test def aProjectsServiceAccountIsRead(): Unit = {
    val account = new ProjectsServiceAccountClient[IO](http).get("acme").run()
    // The service account's email is expected to be built from the project id acme.
    assertEquals(Some("service-acme@gs-project-accounts.iam.gserviceaccount.com"), account.email_address)
  }
}
